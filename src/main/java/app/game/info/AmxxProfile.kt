/*
 * Shared defaults for the Amxx family: game port 27015, console command "status", and no separate
 * console port or web port.
 */
package app.game.info

sealed class AmxxProfile : GameProfile() {
    override val defServerPort: Int = 27015

    override val defRconConsolePort: Int? = null
    override val defRconConsoleCommand: String? = "status"
    /**
     * Seven quick commands, returned by rconFastCommands unless a subclass overrides that getter.
     */
    override val defRconConsoleFastCmds: Array<String>? =
        arrayOf(
            "status", "meta list", "amxx plugins", "amxx modules", "meta version",
            "amxx version", "amx_reloadadmins",
        )

    override val defWebPort: Int? = null
}
