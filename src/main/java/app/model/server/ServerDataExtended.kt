package app.model.server

import com.google.gson.annotations.SerializedName

/**
 * Holds extended information about a server, including its GameQuery data with the IP and port of the server.
 */
data class ServerDataExtended(
    @SerializedName("data")
    var data: ServerDataExtended.GameQueryData? = null
) : ServerInfo() {

    data class GameQueryData(
        @SerializedName("gq_port")
        val port: String? = null,

        @SerializedName("steamappid")
        val appId: Int? = null,

        @SerializedName("gq_address")
        val ip: String? = null,

        @SerializedName("gq_hostname")
        val hostname: String? = null
    ) {
        /**
         * Prints as Data(...) instead of GameQueryData(...); the listed fields match the generated
         * form.
         */
        override fun toString() = "Data(port=$port, appId=$appId, ip=$ip, hostname=$hostname)"
    }
}
