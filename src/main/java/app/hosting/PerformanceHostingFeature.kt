/*
 * A session implementing this supports PERFORMANCE, returning stats on each call.
 */
package app.hosting

import app.model.PerformanceStats

interface PerformanceHostingFeature {
    fun getPerformance(): PerformanceStats
}
