package app.serverapi

import app.json.ConfigKey

/**
 * Every field is nullable and defaults to null, so a key missing from the response stays null.
 */
class ServerInfoResponse : BaseResponse() {
    @ConfigKey("name")
    val name: String? = null
    @ConfigKey("port")
    val port: Int? = null
    @ConfigKey("world")
    val world: String? = null
    @ConfigKey("playercount")
    val playerCount: Int? = null
    @ConfigKey("maxplayers")
    val maxPlayers: Int? = null
    @ConfigKey("serverversion")
    val serverVersion: String? = null
    @ConfigKey("serverpassword")
    val serverPassword: Boolean? = null
}
