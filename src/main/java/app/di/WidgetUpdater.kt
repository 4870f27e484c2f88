package app.di

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.DeadObjectException
import app.settings.ServerPrefs
import ru.renrilin.gscp.mvvm.view.appwidgets.InfoWidget

class WidgetUpdater (
    val serverPrefs: ServerPrefs
) {

    fun updateWidgetsFor(context: Context, ownerId: Long) {
        // If the widget manager throws DeadObjectException, no update is broadcast at all.
        val ids = findWidgetIds(context) ?: return
        val widgetIdsToUpdate = ArrayList<Int>()
        for (id in ids) {
            val wOwner = serverPrefs.getServerId(id)
            // An owner of -1 means none is stored. Such widgets are skipped even when ownerId is
            // -1.
            if (wOwner != -1L && wOwner == ownerId) {
                widgetIdsToUpdate.add(id)
            }
        }
        // The broadcast is sent even when no widget matched, carrying an empty id array.
        broadcastUpdate(context, widgetIdsToUpdate.toIntArray())
    }

    companion object {
        fun findWidgetIds(context: Context): IntArray? = try {
            val app = context.applicationContext
            val manager = AppWidgetManager.getInstance(app)
            manager.getAppWidgetIds(ComponentName(app, InfoWidget::class.java))
        } catch (e: DeadObjectException) {
            null
        }

        fun broadcastUpdate(context: Context, widgetIds: IntArray) {
            // An explicit intent to InfoWidget, so only that provider receives the listed ids.
            val intent = Intent(context, InfoWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            context.sendBroadcast(intent)
        }
    }
}
