/*
 * Gson reply describing one server: online count, game, rcon, address, location, id, type and
 * blocking details, plus a nested Data block. Its fields are var, so they can be changed after
 * parsing.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ServerData(
    @SerializedName("online") var online: Int? = null,
    @SerializedName("data") var data: Data? = null,
    @SerializedName("server_game") var serverGame: String? = null,
    @SerializedName("server_rcon") var serverRcon: String? = null,
    @SerializedName("server_address") var serverAddress: String? = null,
    @SerializedName("server_location") var serverLocation: String? = null,
    @SerializedName("server_id") var serverId: String? = null,
    @SerializedName("server_daystoblock") var serverDaysToBlock: Int? = null,
    @SerializedName("server_dateblock") var serverDateBlock: String? = null,
    @SerializedName("server_type") var serverType: String? = null
) : ApiResponse() {

    /**
     * Nested object under the data key, mapping appid to appId and name to hostname.
     */
    data class Data(
        @SerializedName("appid") val appId: Int? = null,
        @SerializedName("name") val hostname: String? = null
    )
}
