/*
 * Renders the extended server-info widget: address, ping, map, player count, last refresh time,
 * game icon, status and an outdated marker. updateView fills the inflated rootView's views
 * directly, while applyState writes the same texts, colors and drawables into remoteViews, so a
 * change to one path needs the matching change in the other. applyDeletedState passes every data
 * view id to setViewsVisibility in one call. All values come from srv, gameData, style and
 * context, which this class reads but does not declare.
 */
package app.widget

import android.app.PendingIntent
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import remoteviews.RemoteViewUtils
import app.server5.ServerConfig
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StatusView

class ExtendedInfoWidget : BaseServerWidget() {
    override val layoutId: Int
        get() = R.layout.widget_info_extended

    override fun updateView() {
        super.updateView()
        val addr = rootView.findViewById<TextView>(R.id.txtIp)
        val ping = rootView.findViewById<TextView>(R.id.txtPing)
        val map = rootView.findViewById<TextView>(R.id.txtMap)
        val players = rootView.findViewById<TextView>(R.id.txtPlayers)
        val upd = rootView.findViewById<TextView>(R.id.txtUpdated)
        val icon = rootView.findViewById<ImageView>(R.id.imgIcon)
        val status = rootView.findViewById<ImageView>(R.id.imgStatus)

        addr.text = context.getString(R.string.srvlist_item_ip, srv.info.ip, srv.info.port)
        ping.text = context.getString(R.string.srvlist_item_ping, srv.info.ping)
        map.text = context.getString(R.string.srvlist_item_map, srv.info.map)
        // The bot count chooses the format. With 12 of 24 players and no bots, the two-argument
        // players string gets (12, 24). With 3 bots, the playersb string gets (12, 24, 3). Any
        // nonzero count, negative included, takes the bots branch.
        if (srv.info.botsCount == 0) {
            players.text = context.getString(
                R.string.srvlist_item_players,
                srv.info.playersCount,
                srv.info.maxPlayers
            )
        } else {
            players.text = context.getString(
                R.string.srvlist_item_playersb,
                srv.info.playersCount,
                srv.info.maxPlayers,
                srv.info.botsCount
            )
        }
        // formatDateTime treats lastRefresh.time as milliseconds and renders both time and date,
        // with the date in numeric form. The result is inserted into the updated string.
        upd.text = context.getString(
            R.string.srvlist_item_updated,
            DateUtils.formatDateTime(
                context,
                srv.info.lastRefresh.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
            )
        )
        icon.setImageResource(gameData.icon)
        // The status drawable combines the status's own color resource with the server's
        // configured color, picked for the dark or light theme.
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
        // imgOutdate is in this list along with the data views, whereas applyState sets its
        // visibility on its own from the version check.
        setViewsVisibility(
            remoteViews, 4,
            R.id.imgIcon, R.id.imgStatus, R.id.imgOutdate, R.id.txtIp, R.id.txtPing, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
        )
    }

    override fun applyState(
        width: Int,
        height: Int,
        widgetId: Int,
        clickIntent: PendingIntent?,
        refreshIntent: PendingIntent?
    ) {
        super.applyState(width, height, widgetId, clickIntent, refreshIntent)

        remoteViews.setTextViewText(
            R.id.txtIp,
            context.getString(R.string.srvlist_item_ip, srv.info.ip, srv.info.port)
        )
        remoteViews.setTextViewText(R.id.txtPing, context.getString(R.string.srvlist_item_ping, srv.info.ping))
        remoteViews.setTextViewText(R.id.txtMap, context.getString(R.string.srvlist_item_map, srv.info.map))
        if (srv.info.botsCount == 0) {
            remoteViews.setTextViewText(
                R.id.txtPlayers,
                context.getString(
                    R.string.srvlist_item_players,
                    srv.info.playersCount,
                    srv.info.maxPlayers
                )
            )
        } else {
            remoteViews.setTextViewText(
                R.id.txtPlayers,
                context.getString(
                    R.string.srvlist_item_playersb,
                    srv.info.playersCount,
                    srv.info.maxPlayers,
                    srv.info.botsCount
                )
            )
        }
        remoteViews.setTextViewText(
            R.id.txtUpdated,
            context.getString(
                R.string.srvlist_item_updated,
                DateUtils.formatDateTime(
                    context,
                    srv.info.lastRefresh.time,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
                )
            )
        )
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgIcon, gameData.icon)
        // The marker shows only when the server has VERSION_CHECKING enabled and its info is not
        // up to date. Otherwise it is INVISIBLE, which keeps its space in the layout, unlike the
        // GONE used in MiniInfoWidget.
        remoteViews.setViewVisibility(
            R.id.imgOutdate,
            if (srv.cfg.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !srv.info.isUpToDate) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
        // imgOutdate is left out of this list, so the visibility decided just above is not
        // overwritten.
        setViewsVisibility(
            remoteViews, 0,
            R.id.imgIcon, R.id.imgStatus,
            R.id.txtIp, R.id.txtPing, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
        )

        // Resolves the theme's text color resource to an ARGB int once and applies it to all five
        // text views, since setTextColor takes a color value rather than a resource id.
        val textColorArgb = ContextCompat.getColor(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtIp, textColorArgb)
        remoteViews.setTextColor(R.id.txtPing, textColorArgb)
        remoteViews.setTextColor(R.id.txtMap, textColorArgb)
        remoteViews.setTextColor(R.id.txtPlayers, textColorArgb)
        remoteViews.setTextColor(R.id.txtUpdated, textColorArgb)

        val statusColor = if (style.darkTheme) {
            srv.cfg.color.getDarkColor(context)
        } else {
            srv.cfg.color.getLightColor(context)
        }
        // setStatusDrawable takes no view id, so the view that receives the drawable is chosen
        // inside RemoteViewUtils.
        RemoteViewUtils.setStatusDrawable(
            remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(
                context,
                srv.info.status.colorRes,
                statusColor
            )
        )
        // The outdated drawable is assigned on every call, whether or not imgOutdate is currently
        // visible.
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
