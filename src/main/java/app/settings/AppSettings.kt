package app.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager

/**
 * The app's settings: the default shared preferences that the settings screen writes, read under
 * their keys ("theme", "syncservice", "crashstacktrace" ...).
 */
class AppSettings(val context: Application) {

    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    val preferences: SharedPreferences get() = prefs

    /**
     * The "theme" preference stores the ordinal of one of these as a string.
     */
    enum class Theme(private val mode: Int) {
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        DARK(AppCompatDelegate.MODE_NIGHT_YES),
        SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        fun nightMode(): Int = mode
    }

    /** The log listener's port ("logsport", a string preference; 27500 unless set). */
    fun port(): Int = prefs.getString("logsport", null)?.toIntOrNull() ?: 27500
}
