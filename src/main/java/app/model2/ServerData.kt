package app.model2

import nb.b_2

/**
 * Unlike the other responses these fields are var, so they can change after creation; all default
 * to null.
 */
data class ServerData(
    @b_2("online") var online: Int? = null,
    @b_2("data") var data: Data? = null,
    @b_2("server_game") var serverGame: String? = null,
    @b_2("server_rcon") var serverRcon: String? = null,
    @b_2("server_address") var serverAddress: String? = null,
    @b_2("server_location") var serverLocation: String? = null,
    @b_2("server_id") var serverId: String? = null,
    @b_2("server_daystoblock") var serverDaysToBlock: Int? = null,
    @b_2("server_dateblock") var serverDateBlock: String? = null,
    @b_2("server_type") var serverType: String? = null
) : ApiResponse() {

    data class Data(
        @b_2("appid") val appId: Int? = null,
        @b_2("name") val hostname: String? = null
    )
}
