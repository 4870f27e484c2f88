/*
 * Carries six optional measurements, four Float and two Long, each null unless supplied.
 */
package app.server3

data class PerformanceStats(
    val cpu:         Float? = null,
    val inTraffic:   Float? = null,
    val outTraffic:  Float? = null,
    val fps:         Float? = null,
    val uptime:      Long?  = null,
    val connects:    Long?  = null
)
