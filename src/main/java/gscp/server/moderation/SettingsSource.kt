/*
 * Declares a single accessor returning PerformanceStats.
 */
package gscp.server.moderation

import app.server3.PerformanceStats

interface SettingsSource {
    fun getSettings(): PerformanceStats
}
