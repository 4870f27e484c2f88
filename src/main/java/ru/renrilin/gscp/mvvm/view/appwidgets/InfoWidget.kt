/*
 * App widget provider that forwards update and option-change callbacks to the injected
 * WidgetUpdater, and drops each deleted widget's server mapping. It also handles a custom
 * broadcast action that refreshes the server linked to one widget through RefreshManager. The
 * nested WidgetType enum ties each widget style to a title, a preview height and a renderer class.
 */
package ru.renrilin.gscp.mvvm.view.appwidgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.RefreshManager
import app.di.WidgetUpdater
import app.widget.BaseServerWidget
import app.widget.CompactServerWidget
import app.widget.ExtendedInfoWidget
import app.widget.MiniInfoWidget
import app.widget.NormalInfoWidget

/**
 * This provider hands rendering to WidgetUpdater. It keeps the widget-to-server mapping in
 * updater.serverPrefs.
 */
class InfoWidget : AppWidgetProvider(), KoinComponent {

    /**
     * Both dependencies are resolved lazily from Koin on first use.
     */
    private val updater: WidgetUpdater by inject()
    private val refreshManager: RefreshManager by inject()

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, id: Int, newOptions: Bundle?) {
        // Wraps the single id in an array and passes the new options bundle through, whereas
        // onUpdate passes null.
        updater.update(context, appWidgetManager, intArrayOf(id), newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Removing the entries keeps deleted widget ids from retaining a server mapping.
        appWidgetIds.forEach { id ->
            updater.serverPrefs.remove(id)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Calling super first lets AppWidgetProvider dispatch the standard widget actions to
        // onUpdate, onDeleted and the other callbacks.
        super.onReceive(context, intent)

        when (intent?.action) {
            "ru.renrilin.gscp_widget_action_update" -> {
                // A broadcast without extras, a missing widget id, or a widget with no mapped
                // server (-1L) is ignored.
                val bundle = intent?.extras ?: return
                val id = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (id == AppWidgetManager.INVALID_APPWIDGET_ID) return

                val serverId = updater.serverPrefs.getServerId(id)
                if (serverId == -1L) return

                refreshManager.refreshServer(serverId, RefreshManager.RefreshPolicy.FOREGROUND_AUTO)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updater.update(context, appWidgetManager, appWidgetIds, null)
    }

    /**
     * Order matters: WidgetActivity selects a type by matching a stored position against the
     * ordinal, so MINI is 0, COMPACT 1, NORMAL 2 and EXTENDED 3. Reordering the entries changes
     * which type a saved position picks.
     */
    enum class WidgetType(
            @StringRes val title: Int,
            @DimenRes val previewHeightRes: Int,
            val rendererClass: Class<out BaseServerWidget>
    ) {

        MINI(
                R.string.widget_type_mini,
                R.dimen.widget_preview_height_micro,
                MiniInfoWidget::class.java
        ),
        COMPACT(
                R.string.widget_type_compact,
                R.dimen.widget_preview_height_compact,
                CompactServerWidget::class.java
        ),
        NORMAL(
                R.string.widget_type_normal,
                R.dimen.widget_preview_height_normal,
                NormalInfoWidget::class.java
        ),
        EXTENDED(
                R.string.widget_type_extended,
                R.dimen.widget_preview_height_extended,
                ExtendedInfoWidget::class.java
        ),
    }
}
