package app.model.server

import serialization.ConfigKey

/**
 * Holds basic information about a server.
 */
open class ServerInfo : BaseResponse() {
    @ConfigKey("online")
    val online: Int? = null

    @ConfigKey("server_location")
    val serverLocation: String? = null

    @ConfigKey("server_id")
    val serverId: String? = null

    @ConfigKey("server_daystoblock")
    val serverDaysToBlock: Int? = null

    /**
     * Kept as the raw server_dateblock string; no date parsing happens here.
     */
    @ConfigKey("server_dateblock")
    val serverDateBlock: String? = null

    @ConfigKey("server_type")
    val serverType: String? = null
}
