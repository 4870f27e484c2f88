/*
 * Response describing a server: name, port, world, player counts, version, and whether a password
 * is set. Each field stays null when the JSON lacks it.
 */
package app.serverapi

import com.google.gson.annotations.SerializedName

class ServerInfoResponse : BaseResponse() {
    @SerializedName("name")
    val name: String? = null
    @SerializedName("port")
    val port: Int? = null
    @SerializedName("world")
    val world: String? = null
    @SerializedName("playercount")
    val playerCount: Int? = null
    @SerializedName("maxplayers")
    val maxPlayers: Int? = null
    @SerializedName("serverversion")
    val serverVersion: String? = null
    @SerializedName("serverpassword")
    val serverPassword: Boolean? = null
}
