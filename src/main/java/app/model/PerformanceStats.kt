package app.model

/**
 * Each metric defaults to null, so any subset can be supplied.
 */
data class PerformanceStats(
    val cpu: Float? = null,
    val ram: Triple<Float, Float, Float>? = null,
    val rom: Triple<Float, Float, Float>? = null,
    val inTraffic: Float? = null,
    val outTraffic: Float? = null,
    val uptime: Long? = null
)
