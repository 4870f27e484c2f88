package app.model

/**
 * Each metric defaults to null, so any subset can be supplied; ram and rom are (used, maximum,
 * percent), and a panel that reports only some of the three leaves the others null.
 */
data class PerformanceStats(
    val cpu: Float? = null,
    val ram: Triple<Float?, Float?, Float?>? = null,
    val rom: Triple<Float?, Float?, Float?>? = null,
    val inTraffic: Float? = null,
    val outTraffic: Float? = null,
    val uptime: Long? = null
)
