/*
 * Shared defaults for the Sourcemod family: game port 27015, "status" as console command, and no
 * separate console port or web port.
 */
package app.game.info

sealed class SourcemodProfile : GameProfile() {
    override val defServerPort: Int = 27015

    override val defRconConsolePort: Int? = null
    override val defRconConsoleCommand: String? = "status"
    /**
     * Eight quick commands, returned by rconFastCommands unless a subclass overrides that getter.
     */
    override val defRconConsoleFastCmds: Array<String>? =
        arrayOf(
            "status", "plugin_print", "meta list", "sm plugins list", "sm exts list",
            "meta version", "sm version",
            "sm_reloadadmins",
        )

    override val defWebPort: Int? = null
}
