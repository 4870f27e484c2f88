/*
 * Defaults for profiles without a console: game port 27015, with null console port, command, quick
 * commands and web port.
 */
package app.game.info

sealed class BaseGameProfile : GameProfile() {
    override val defServerPort: Int = 27015

    override val defRconConsolePort: Int? = null
    override val defRconConsoleCommand: String? = null
    override val defRconConsoleFastCmds: Array<String>? = null

    override val defWebPort: Int? = null
}
