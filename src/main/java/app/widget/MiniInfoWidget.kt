/*
 * Renders the smallest server widget, which shows only a status icon, or an outdated icon in its
 * place when version checking reports an old server. updateView draws the status into the inflated
 * rootView, applyState writes visibility and drawables into remoteViews, and applyDeletedState
 * hides both icons.
 */
package app.widget

import android.app.PendingIntent
import android.view.View
import android.widget.ImageView
import remoteviews.RemoteViewUtils
import app.server5.ServerConfig
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StatusView

class MiniInfoWidget : BaseServerWidget() {
    override val layoutId: Int
        get() = R.layout.widget_info_mini

    override fun updateView() {
        super.updateView()
        val status = rootView.findViewById<ImageView>(R.id.imgStatus)
        val color = if (style.darkTheme) {
            srv.cfg.color.getDarkColor(context)
        } else {
            srv.cfg.color.getLightColor(context)
        }
        status.setImageDrawable(
            StatusView.StatusDrawableFactory.createDrawable(
                context,
                srv.info.status.colorRes,
                color
            )
        )
    }

    override fun applyDeletedState(width: Int, height: Int) {
        super.applyDeletedState(width, height)
        // INVISIBLE keeps the status icon's space, while GONE removes the outdated icon from the
        // layout.
        remoteViews.setViewVisibility(R.id.imgStatus, View.INVISIBLE)
        remoteViews.setViewVisibility(R.id.imgOutdate, View.GONE)
    }

    override fun applyState(
        width: Int,
        height: Int,
        widgetId: Int,
        clickIntent: PendingIntent?,
        refreshIntent: PendingIntent?
    ) {
        super.applyState(width, height, widgetId, clickIntent, refreshIntent)
        // True only when VERSION_CHECKING is enabled and the info is not up to date. With checking
        // off, the status icon always shows, even for an old server.
        val outdated =
            srv.cfg.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !srv.info.isUpToDate
        // The outdated icon takes the place of the status icon
        remoteViews.setViewVisibility(R.id.imgStatus, if (outdated) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.imgOutdate, if (outdated) View.VISIBLE else View.GONE)
        // Passes the server's dark or light color, chosen by style.darkTheme, together with the
        // status color resource to the drawable factory.
        val color = if (style.darkTheme) {
            srv.cfg.color.getDarkColor(context)
        } else {
            srv.cfg.color.getLightColor(context)
        }
        RemoteViewUtils.setStatusDrawable(
            remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(
                context,
                srv.info.status.colorRes,
                color
            )
        )
        // Set on every call, so the icon is ready whenever outdated becomes true.
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
