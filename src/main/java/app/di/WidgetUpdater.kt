/*
 * Redraws the home-screen widgets of InfoWidget from per-widget settings. update loads each
 * widget's server on the IO dispatcher and picks a renderer type and style, with fallbacks. It
 * then sizes the renderer in pixels and pushes its RemoteViews. updateWidgetsFor picks out the
 * widgets bound to one server and broadcasts an update for them. The companion builds the tap and
 * refresh PendingIntents, one set per widget id.
 */
package app.di

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.DeadObjectException
import app.server5.Server
import app.settings.ServerPrefs
import app.widget.BaseServerWidget
import dbclient.DatabaseClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.appwidgets.InfoWidget

class WidgetUpdater (
    val serverPrefs: ServerPrefs,
    private val databaseClient: DatabaseClient
) {

    /**
     * Draws each widget with the server it shows, in its type and style; a widget whose server was
     * deleted shows the deleted state. Widgets with no server are left as they are. The servers are
     * read off the main thread.
     */
    fun update(context: Context, manager: AppWidgetManager, widgetIds: IntArray, options: Bundle?) {
        // The coroutine runs in GlobalScope, so update returns before any widget is drawn and no
        // caller can cancel the work.
        GlobalScope.launch(Dispatchers.Main) {
            for (id in widgetIds) {
                val serverId = serverPrefs.getServerId(id)
                // A value of -1 marks a widget with no stored server, and that widget keeps its
                // current views.
                if (serverId == -1L) continue
                // A missing server becomes null, which selects the deleted state below. Any other
                // exception escapes the coroutine.
                val server: Server? = withContext(Dispatchers.IO) {
                    try {
                        databaseClient.getServer(serverId)
                    } catch (e: ServerNotFoundDatabaseException) {
                        null
                    }
                }
                // A stored index outside the enum's range falls back to NORMAL instead of
                // throwing.
                val type = InfoWidget.WidgetType.values().getOrNull(serverPrefs.getWidgetType(id))
                    ?: InfoWidget.WidgetType.NORMAL
                val style = BaseServerWidget.WidgetStylePreset.values()
                    .getOrElse(serverPrefs.getStyleIndex(id)) { BaseServerWidget.WidgetStylePreset.IMAGE }.style
                // The size comes in dp; the renderer draws its background in pixels.
                val widgetOptions = options ?: manager.getAppWidgetOptions(id)
                val density = context.resources.displayMetrics.density
                // Width comes from the minimum option and height from the maximum. For example,
                // 110 dp at density 2.0 gives 220 px, and a missing key reads as 0.
                val width = (widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) * density).toInt()
                val height = (widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) * density).toInt()

                // A new renderer is made for each widget through the class's public no-argument
                // constructor.
                val renderer = type.rendererClass.newInstance()
                if (server == null) {
                    renderer.context = context
                    renderer.style = style
                    renderer.applyDeletedState(width, height)
                } else {
                    renderer.init(context, server, style, serverPrefs.getTransparency(id), serverPrefs.hasOutline(id))
                    renderer.applyState(width, height, id, clickIntent(context, id, serverId), refreshIntent(context, id))
                }
                manager.updateAppWidget(id, renderer.remoteViews)
            }
        }
    }

    fun updateWidgetsFor(context: Context, ownerId: Long) {
        // This returns only when the widget service is dead. An empty id array still sends a
        // broadcast with no ids.
        val ids = findWidgetIds(context) ?: return
        val widgetIdsToUpdate = ArrayList<Int>()
        for (id in ids) {
            val wOwner = serverPrefs.getServerId(id)
            // Widgets with no server (-1) are never included, even when ownerId is -1.
            if (wOwner != -1L && wOwner == ownerId) {
                widgetIdsToUpdate.add(id)
            }
        }
        broadcastUpdate(context, widgetIdsToUpdate.toIntArray())
    }

    companion object {
        /**
         * UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same request
         * code. IMMUTABLE stops other apps from changing them.
         */
        private const val FLAGS = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        /**
         * A tap on the widget opens the server's control screen.
         */
        private fun clickIntent(context: Context, widgetId: Int, serverId: Long): PendingIntent {
            val intent = Intent(context, ControlActivity::class.java).putExtra("ru.renrilin.gscpsrvId", serverId)
            // Using the widget id as the request code keeps a separate PendingIntent for each
            // widget. Intents that differ only in their extras would otherwise match and replace
            // each other.
            return PendingIntent.getActivity(context, widgetId, intent, FLAGS)
        }

        /**
         * The refresh button asks InfoWidget to refresh the widget's server.
         */
        private fun refreshIntent(context: Context, widgetId: Int): PendingIntent {
            val intent = Intent(context, InfoWidget::class.java)
                .setAction("ru.renrilin.gscp_widget_action_update")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            return PendingIntent.getBroadcast(context, widgetId, intent, FLAGS)
        }

        /**
         * A DeadObjectException from the widget service is turned into null.
         */
        fun findWidgetIds(context: Context): IntArray? = try {
            val app = context.applicationContext
            val manager = AppWidgetManager.getInstance(app)
            manager.getAppWidgetIds(ComponentName(app, InfoWidget::class.java))
        } catch (e: DeadObjectException) {
            null
        }

        fun broadcastUpdate(context: Context, widgetIds: IntArray) {
            val intent = Intent(context, InfoWidget::class.java)
            // The standard update action, together with the id extra, makes InfoWidget handle this
            // as a normal widget update for just these ids.
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            context.sendBroadcast(intent)
        }
    }
}
