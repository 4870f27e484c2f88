package app.rcon

/**
 * Addons that can be managed on CS2 servers: Metamod:Source and CounterStrikeSharp.
 */
enum class CssAddonType {
    MM,
    CSS
}
