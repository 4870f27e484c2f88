package app.widget

import android.app.PendingIntent
import android.view.View
import android.widget.ImageView
import app.remote.RemoteViewUtils
import app.server5.ServerConfig
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StatusView

/**
 * Compact layout with only the status icon and the outdated icon, which share one slot.
 */
class MiniInfoWidget : BaseServerWidget() {
    override val layoutId: Int
        get() = R.layout.widget_info_mini

    override fun updateView() {
        super.updateView()
        val status = rootView.findViewById<ImageView>(R.id.imgStatus)
        val color = if (style.darkTheme) {
            service.settings.colors.getActiveIcon(context)
        } else {
            service.settings.colors.getInactiveIcon(context)
        }
        status.setImageDrawable(
            StatusView.StatusDrawableFactory.createDrawable(
                context,
                service.server.game.gameCode,
                color
            )
        )
    }

    override fun applyDeletedState(widgetId: Int, alpha: Int) {
        super.applyDeletedState(widgetId, alpha)
        // The status icon goes INVISIBLE while the outdated icon goes GONE, so the slot keeps its
        // size in a deleted widget.
        remoteViews.setViewVisibility(R.id.imgStatus, View.INVISIBLE)
        remoteViews.setViewVisibility(R.id.imgOutdate, View.GONE)
    }

    override fun applyState(
        widgetId: Int,
        alpha: Int,
        textColor: Int,
        configurePendingIntent: PendingIntent,
        launchPendingIntent: PendingIntent
    ) {
        super.applyState(widgetId, alpha, textColor, configurePendingIntent, launchPendingIntent)
        // Flagged only when version checking is on and the server version is unknown, the same
        // rule as the larger widgets. Both icons use GONE, so exactly one of them fills the slot.
        val outdated =
            service.settings.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !service.server.isVersionKnown
        // The outdated icon takes the place of the status icon
        remoteViews.setViewVisibility(R.id.imgStatus, if (outdated) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.imgOutdate, if (outdated) View.VISIBLE else View.GONE)
        val color = if (style.darkTheme) {
            service.settings.colors.getActiveIcon(context)
        } else {
            service.settings.colors.getInactiveIcon(context)
        }
        RemoteViewUtils.setImageDrawable(
            remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(
                context,
                service.server.game.gameCode,
                color
            )
        )
        RemoteViewUtils.setImageResource(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
