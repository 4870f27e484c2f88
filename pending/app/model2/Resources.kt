package app.model2

import nb.b_2

/**
 * Usage figures; all default to null, so check each before computing.
 */
data class Resources(
    @b_2("cpu_proc") val cpuPercent: Float? = null,
    @b_2("mem_used") val memCurrent: Float? = null,
    @b_2("mem_quota") val memMax: Float? = null,
    @b_2("mem_proc") val memPercent: Float? = null,
    @b_2("disk_used") val diskCurrent: Float? = null,
    @b_2("disk_quota") val diskMax: Float? = null,
    @b_2("disk_proc") val diskPercent: Float? = null
) : ApiResponse()
