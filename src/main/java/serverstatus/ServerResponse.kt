package serverstatus

import nb.b_2

class ServerResponse : ApiResponse<ServerResponse.ServerResult>() {
    /**
     * Every field is nullable with a null default, so a partial server payload still builds an
     * object.
     */
    data class ServerResult(
            @b_2("configuration") val configuration: Configuration? = null,
            @b_2("end_date") val endDate: String? = null,
            @b_2("load") val load: Load? = null,
            @b_2("map") val map: String? = null,
            @b_2("online") val online: Int? = null,
            @b_2("server_name") val serverName: String? = null,
            @b_2("server_panel_name") val serverPanelName: String? = null,
            @b_2("status") val status: Status? = null
    ) : BaseResult() {
        /**
         * Distinct from ApiResponse.Response: this one pairs an Int code with a text field rather
         * than status.
         */
        data class Status(
                @b_2("code") val code: Int? = null,
                @b_2("text") val text: String? = null
        )

        data class Load(
                @b_2("cpu") val cpu: Int? = null,
                @b_2("disk") val disk: Int? = null,
                @b_2("ram") val ram: Int? = null
        )

        data class Configuration(
                @b_2("rate_cpu") val rateCpu: Int? = null,
                @b_2("rate_ram") val rateRam: Int? = null,
                @b_2("rate_ssd") val rateSsd: Int? = null
        )
    }
}
