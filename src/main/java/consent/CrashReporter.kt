/*
 * Declares a crash reporter that is initialised with an Application, a MetricKey and an optional
 * key, and then logs messages and records throwables.
 */
package consent

import android.app.Application

abstract class CrashReporter {

    abstract  fun init(application: Application, gameKey: MetricKey , key: String?)
    abstract fun log2(value: String)
    abstract    fun recordException2( it: Throwable )

    /**
     * Each constant carries its string in value; the HOSTING_ constants use the shorter host_
     * prefix instead of their own names.
     */
    enum class MetricKey(val value: String) {
        SERVERS_COUNT("servers_count"),
        GAME_PRIMARY("game_primary"),
        GAME_PRIMARY_PERCENT("game_primary_percent"),
        GAME_SECONDARY("game_secondary"),
        GAME_SECONDARY_PERCENT("game_secondary_percent"),
        HOSTING_PRIMARY("host_primary"),
        HOSTING_PRIMARY_PERCENT("host_primary_percent"),
        HOSTING_SECONDARY("host_secondary"),
        HOSTING_SECONDARY_PERCENT("host_secondary_percent"),
    }

}
