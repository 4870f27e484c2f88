package app.settings

import android.content.Context

/**
 * Which server each home-screen widget shows, and how: the "gscp_widget" preferences hold the
 * server id under "appwidget_srvid_<widgetId>" (-1 when none is stored), and the widget's type,
 * style preset, transparency (percent) and outline under "appwidget_type_", "appwidget_style_",
 * "appwidget_transparency_" and "appwidget_outline_" plus the widget id.
 */
class ServerPrefs(context: Context) {

    private val prefs = context.getSharedPreferences("gscp_widget", Context.MODE_PRIVATE)

    fun getServerId(widgetId: Int): Long = prefs.getLong("appwidget_srvid_$widgetId", -1L)

    fun getWidgetType(widgetId: Int): Int = prefs.getInt("appwidget_type_$widgetId", -1)

    fun getStyleIndex(widgetId: Int): Int = prefs.getInt("appwidget_style_$widgetId", 0)

    fun getTransparency(widgetId: Int): Int = prefs.getInt("appwidget_transparency_$widgetId", 0)

    fun hasOutline(widgetId: Int): Boolean = prefs.getBoolean("appwidget_outline_$widgetId", true)

    fun save(widgetId: Int, serverId: Long, type: Int, styleIndex: Int, transparency: Int, outline: Boolean) {
        prefs.edit()
            .putLong("appwidget_srvid_$widgetId", serverId)
            .putInt("appwidget_type_$widgetId", type)
            .putInt("appwidget_style_$widgetId", styleIndex)
            .putInt("appwidget_transparency_$widgetId", transparency)
            .putBoolean("appwidget_outline_$widgetId", outline)
            .apply()
    }

    fun remove(widgetId: Int) {
        prefs.edit()
            .remove("appwidget_srvid_$widgetId")
            .remove("appwidget_type_$widgetId")
            .remove("appwidget_style_$widgetId")
            .remove("appwidget_transparency_$widgetId")
            .remove("appwidget_outline_$widgetId")
            .apply()
    }
}
