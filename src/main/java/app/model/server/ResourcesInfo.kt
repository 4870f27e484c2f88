package app.model.server

import serialization.ConfigKey

/**
 * Holds the current resource utilization statistics of a server.
 */
data class ResourcesInfo(
    @ConfigKey("cpu_proc")
    val cpuPercent: Float? = null,

    @ConfigKey("mem_used")
    val memCurrent: Float? = null,

    @ConfigKey("mem_quota")
    val memMax: Float? = null,

    @ConfigKey("mem_proc")
    val memPercent: Float? = null,

    @ConfigKey("disk_used")
    val diskCurrent: Float? = null,

    @ConfigKey("disk_quota")
    val diskMax: Float? = null,

    @ConfigKey("disk_proc")
    val diskPercent: Float? = null
) : BaseResponse() {

    /**
     * Labels the output Resources instead of ResourcesInfo; like the generated form, it omits the
     * inherited message and status.
     */
    override fun toString() =
        "Resources(cpuPercent=$cpuPercent, memCurrent=$memCurrent, memMax=$memMax, memPercent=$memPercent, " +
                "diskCurrent=$diskCurrent, diskMax=$diskMax, diskPercent=$diskPercent)"
}
