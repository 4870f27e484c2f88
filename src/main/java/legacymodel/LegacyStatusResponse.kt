/*
 * Gson fills the private fields from the reply's JSON, and the accessors hand them out without
 * setters; the code and message of a failed reply come from LegacyActionResponse.
 */
package legacymodel

import com.google.gson.annotations.SerializedName

/**
 * CW-Serv server state: status text, "ip:port" address and resource use in percent.
 */
class LegacyStatusResponse : LegacyActionResponse() {
    @SerializedName("status")
    private val status: String? = null

    @SerializedName("address")
    private val address: String? = null

    @SerializedName("resources")
    private val resources: Resources? = null

    fun status(): String? = status

    fun address(): String? = address

    fun resources(): Resources? = resources

    /**
     * Each share is a Double and stays null when the reply leaves out that key.
     */
    class Resources {
        @SerializedName("cpu")
        private val cpu: Double? = null

        @SerializedName("ram")
        private val ram: Double? = null

        @SerializedName("rom")
        private val rom: Double? = null

        fun cpu(): Double? = cpu

        fun ram(): Double? = ram

        fun rom(): Double? = rom
    }
}
