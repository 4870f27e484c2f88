/*
 * Open Gson model of basic server fields, extended by ServerDataExtended; each val defaults to
 * null and Gson fills it through reflection, so absent JSON keys stay null.
 */
package app.model.server

import com.google.gson.annotations.SerializedName

/**
 * Holds basic information about a server.
 */
open class ServerInfo : BaseResponse() {
    @SerializedName("online")
    val online: Int? = null

    @SerializedName("server_location")
    val serverLocation: String? = null

    @SerializedName("server_id")
    val serverId: String? = null

    @SerializedName("server_daystoblock")
    val serverDaysToBlock: Int? = null

    @SerializedName("server_dateblock")
    val serverDateBlock: String? = null

    @SerializedName("server_type")
    val serverType: String? = null
}
