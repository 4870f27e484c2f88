/*
 * Gson model of a server's CPU, memory and disk usage, with each field nullable so a missing JSON
 * key leaves it null.
 */
package app.model.server

import com.google.gson.annotations.SerializedName

/**
 * Holds the current resource utilization statistics of a server.
 */
data class ResourcesInfo(
    @SerializedName("cpu_proc")
    val cpuPercent: Float? = null,

    @SerializedName("mem_used")
    val memCurrent: Float? = null,

    @SerializedName("mem_quota")
    val memMax: Float? = null,

    @SerializedName("mem_proc")
    val memPercent: Float? = null,

    @SerializedName("disk_used")
    val diskCurrent: Float? = null,

    @SerializedName("disk_quota")
    val diskMax: Float? = null,

    @SerializedName("disk_proc")
    val diskPercent: Float? = null
) : BaseResponse() {

    /**
     * Prints the constructor fields under the label Resources rather than the class name, and
     * leaves out the inherited message and status.
     */
    override fun toString() =
        "Resources(cpuPercent=$cpuPercent, memCurrent=$memCurrent, memMax=$memMax, memPercent=$memPercent, " +
                "diskCurrent=$diskCurrent, diskMax=$diskMax, diskPercent=$diskPercent)"
}
