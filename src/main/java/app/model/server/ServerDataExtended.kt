package app.model.server

import serialization.ConfigKey

/**
 * Holds extended information about a server, including its GameQuery data with the IP and port of the server.
 */
data class ServerDataExtended(
    @ConfigKey("data")
    var data: ServerDataExtended.GameQueryData? = null
) : ServerInfo() {

    data class GameQueryData(
        @ConfigKey("gq_port")
        val port: String? = null,

        @ConfigKey("steamappid")
        val appId: Int? = null,

        @ConfigKey("gq_address")
        val ip: String? = null,

        @ConfigKey("gq_hostname")
        val hostname: String? = null
    ) {
        /**
         * Prints as Data(...) instead of GameQueryData(...); the listed fields match the generated
         * form.
         */
        override fun toString() = "Data(port=$port, appId=$appId, ip=$ip, hostname=$hostname)"
    }
}
