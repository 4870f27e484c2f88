/*
 * Gson model of an API reply about one server. Its result adds the name, panel name, map, online
 * count, end date, status, load and configuration to the base id and description. Every field is
 * nullable with a null default.
 */
package serverstatus

import com.google.gson.annotations.SerializedName

class ServerResponse : ApiResponse<ServerResponse.ServerResult>() {
    data class ServerResult(
            @SerializedName("configuration") val configuration: Configuration? = null,
            @SerializedName("end_date") val endDate: String? = null,
            @SerializedName("load") val load: Load? = null,
            @SerializedName("map") val map: String? = null,
            @SerializedName("online") val online: Int? = null,
            @SerializedName("server_name") val serverName: String? = null,
            @SerializedName("server_panel_name") val serverPanelName: String? = null,
            @SerializedName("status") val status: Status? = null
    ) : BaseResult() {
        /**
         * The server state as a numeric code together with its text.
         */
        data class Status(
                @SerializedName("code") val code: Int? = null,
                @SerializedName("text") val text: String? = null
        )

        /**
         * Current cpu, disk and ram load, each read as a whole number.
         */
        data class Load(
                @SerializedName("cpu") val cpu: Int? = null,
                @SerializedName("disk") val disk: Int? = null,
                @SerializedName("ram") val ram: Int? = null
        )

        /**
         * Maps the JSON rate_cpu, rate_ram and rate_ssd keys to camel-case properties.
         */
        data class Configuration(
                @SerializedName("rate_cpu") val rateCpu: Int? = null,
                @SerializedName("rate_ram") val rateRam: Int? = null,
                @SerializedName("rate_ssd") val rateSsd: Int? = null
        )
    }
}
