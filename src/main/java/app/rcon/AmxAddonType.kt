package app.rcon

/**
 * Addons that can be managed on GoldSrc servers: Metamod and AMX Mod X.
 */
enum class AmxAddonType {
    MM,
    AMX
}
