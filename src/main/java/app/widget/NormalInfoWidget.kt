/*
 * Renders the mid-sized server widget: map, player count, last refresh time, game icon, status and
 * an outdated marker, without the address and ping lines of ExtendedInfoWidget. updateView sets
 * these values on the inflated rootView, and applyState writes the same values into remoteViews,
 * so the two paths must be changed together. applyDeletedState sends all data view ids, imgOutdate
 * included, through setViewsVisibility in a single call.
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

class NormalInfoWidget : BaseServerWidget() {
    override val layoutId: Int
        get() = R.layout.widget_info_normal

    override fun updateView() {
        super.updateView()
        val map = rootView.findViewById<TextView>(R.id.txtMap)
        val players = rootView.findViewById<TextView>(R.id.txtPlayers)
        val upd = rootView.findViewById<TextView>(R.id.txtUpdated)
        val icon = rootView.findViewById<ImageView>(R.id.imgIcon)
        val status = rootView.findViewById<ImageView>(R.id.imgStatus)

        map.text = context.getString(R.string.srvlist_item_map, srv.info.map)
        // With no bots, 8 players of 16 fill the two-argument players string as (8, 16). With 2
        // bots, the playersb string gets (8, 16, 2). Any nonzero bot count takes the second
        // branch.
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
        // lastRefresh.time is formatted as milliseconds, showing both time and a numeric date,
        // then placed into the updated string.
        upd.text = context.getString(
            R.string.srvlist_item_updated,
            DateUtils.formatDateTime(
                context,
                srv.info.lastRefresh.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
            )
        )
        icon.setImageResource(gameData.icon)
        // The server's configured color depends on style.darkTheme and is combined with the status
        // color resource into the status drawable.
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
        // The same id list as applyState's visible list, plus imgOutdate, which applyState handles
        // separately.
        setViewsVisibility(
            remoteViews, 4,
            R.id.imgIcon, R.id.imgStatus, R.id.imgOutdate, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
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
        // The marker is visible only when VERSION_CHECKING is set and the info is not up to date.
        // Otherwise it is INVISIBLE, so its slot stays reserved in the layout.
        remoteViews.setViewVisibility(
            R.id.imgOutdate,
            if (srv.cfg.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !srv.info.isUpToDate) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
        // imgOutdate is absent here, so the visibility chosen just above stays in effect.
        setViewsVisibility(
            remoteViews, 0,
            R.id.imgIcon, R.id.imgStatus, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
        )

        // One ARGB value resolved from the theme's text color resource serves all three text
        // views, because setTextColor needs a color int, not a resource id.
        val textColorValue = ContextCompat.getColor(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtMap, textColorValue)
        remoteViews.setTextColor(R.id.txtPlayers, textColorValue)
        remoteViews.setTextColor(R.id.txtUpdated, textColorValue)

        // The color is chosen by theme and passed with the status color resource, as in
        // updateView, so both paths draw the same status icon.
        val statusColor = if (style.darkTheme) {
            srv.cfg.color.getDarkColor(context)
        } else {
            srv.cfg.color.getLightColor(context)
        }
        RemoteViewUtils.setStatusDrawable(
            remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(context, srv.info.status.colorRes, statusColor)
        )
        // The outdated drawable is set even when imgOutdate is INVISIBLE, so it is already in
        // place when the version check later marks the server outdated.
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
