package app.settings

import android.content.Context

/**
 * Which server each home-screen widget shows: the "gscp_widget" preferences hold the server id
 * under "appwidget_srvid_<widgetId>", -1 when none is stored.
 */
class ServerPrefs(context: Context) {

    private val prefs = context.getSharedPreferences("gscp_widget", Context.MODE_PRIVATE)

    fun getServerId(widgetId: Int): Long = prefs.getLong("appwidget_srvid_$widgetId", -1L)

    fun remove(widgetId: Int) {
        prefs.edit().remove("appwidget_srvid_$widgetId").apply()
    }
}
