/*
 * Defaults for its family: null appId, no console or web port, two quick commands; defServerPort
 * stays abstract, so each subclass sets it.
 */
package app.game.info

sealed class ServerInfoProfile : GameProfile() {
    override val appId: Int? = null

    override val defRconConsolePort: Int? = null
    override val defRconConsoleCommand: String? = "status"
    override val defRconConsoleFastCmds: Array<String>? = arrayOf("status", "serverinfo")

    override val defWebPort: Int? = null
}
