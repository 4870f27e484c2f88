/*
 * Gson maps the attributes object's current_state and resources onto Attributes and Resources; any
 * key the reply lacks leaves its field null.
 */
package pterodactyl

import com.google.gson.annotations.SerializedName

/**
 * Reply of servers/{id}/resources.
 */
class ServerStatusResponse : ApiResponse() {
    @SerializedName("attributes")
    val attributes: Attributes? = null

    class Attributes {
        @SerializedName("current_state")
        val currentState: String? = null

        @SerializedName("resources")
        val resources: Resources? = null
    }

    class Resources {
        /**
         * Memory, disk and network counts are in bytes, unlike the MiB limits of
         * ServerDetailsResponse.
         */
        @SerializedName("memory_bytes")
        val memoryBytes: Long? = null

        /**
         * Held as a Float, unlike the Long byte counts around it.
         */
        @SerializedName("cpu_absolute")
        val cpuAbsolute: Float? = null

        @SerializedName("disk_bytes")
        val diskBytes: Long? = null

        @SerializedName("network_rx_bytes")
        val networkRxBytes: Long? = null

        @SerializedName("network_tx_bytes")
        val networkTxBytes: Long? = null

        @SerializedName("uptime")
        val uptime: Long? = null
    }
}
