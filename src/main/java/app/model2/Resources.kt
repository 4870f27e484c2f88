/*
 * Gson reply with CPU, memory and disk figures as nullable floats: each _proc key fills a percent
 * field, and used and quota fill current and max.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class Resources(
    @SerializedName("cpu_proc") val cpuPercent: Float? = null,
    @SerializedName("mem_used") val memCurrent: Float? = null,
    @SerializedName("mem_quota") val memMax: Float? = null,
    @SerializedName("mem_proc") val memPercent: Float? = null,
    @SerializedName("disk_used") val diskCurrent: Float? = null,
    @SerializedName("disk_quota") val diskMax: Float? = null,
    @SerializedName("disk_proc") val diskPercent: Float? = null
) : ApiResponse()
