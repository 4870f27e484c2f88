/*
 * Adds player counts, last refresh time, the game icon and a status or outdated marker to the
 * shared widget. Each override calls the base method first and then fills only the views of the
 * compact layout. The View path and the RemoteViews path compute the same texts and status color,
 * so a change to one should be mirrored in the other.
 */
package app.widget

import android.app.PendingIntent
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.server5.ServerConfig
import remoteviews.RemoteViewUtils
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StatusView

class CompactServerWidget : BaseServerWidget() {

    @LayoutRes
    override val layoutId = R.layout.widget_info_compact

    override fun updateView() {
        super.updateView()

        val players = rootView.findViewById<TextView>(R.id.txtPlayers)
        val updated = rootView.findViewById<TextView>(R.id.txtUpdated)
        val icon = rootView.findViewById<ImageView>(R.id.imgIcon)
        val statusView = rootView.findViewById<ImageView>(R.id.imgStatus)

        // With no bots, the shorter players/max string is used. Otherwise the string that also
        // takes the bot count is used, e.g. 5, 16, 2.
        if (srv.info.botsCount == 0) {
            players.text = context.getString(R.string.srvlist_item_players,
                srv.info.playersCount,
                srv.info.maxPlayers)
        } else {
            players.text = context.getString(R.string.srvlist_item_playersb,
                srv.info.playersCount, srv.info.maxPlayers, srv.info.botsCount)
        }

        // Shows the last refresh as a numeric date plus time.
        updated.text = context.getString(R.string.srvlist_item_updated,
            DateUtils.formatDateTime(context, srv.info.lastRefresh.time,
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME))
        icon.setImageResource(gameData.icon)
        // The server's configured color is turned into a dark or light variant to match the
        // style's theme. It is then drawn together with the status's own color.
        val statusColor = if (style.darkTheme)
            srv.cfg.color.getDarkColor(context)
        else
            srv.cfg.color.getLightColor(context)
        statusView.setImageDrawable(StatusView.StatusDrawableFactory.createDrawable(context,
            srv.info.status.colorRes, statusColor))
    }

    override fun applyDeletedState(width: Int, height: Int) {
        super.applyDeletedState(width, height)
        // The outdated icon is removed outright, while the other views stay INVISIBLE so the
        // layout keeps its shape.
        remoteViews.setViewVisibility(R.id.imgOutdate, View.GONE)
        setViewsVisibility(remoteViews, View.INVISIBLE, R.id.imgIcon, R.id.imgStatus,
            R.id.txtPlayers, R.id.txtUpdated)
    }

    override fun applyState(
        width: Int, height: Int, widgetId: Int,
        clickIntent: PendingIntent?, refreshIntent: PendingIntent?
    ) {
        super.applyState(width, height, widgetId, clickIntent, refreshIntent)
        // Counts as outdated only when version checking is enabled and the version is not up to
        // date. The outdated icon then takes the status icon's place.
        val outdated = srv.cfg.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING
        ) && !srv.info.isUpToDate
        if (srv.info.botsCount == 0) {
            remoteViews.setTextViewText(R.id.txtPlayers, context.getString(R.string.srvlist_item_players,
                srv.info.playersCount, srv.info.maxPlayers))
        } else {
            remoteViews.setTextViewText(R.id.txtPlayers, context.getString(R.string.srvlist_item_playersb,
                srv.info.playersCount, srv.info.maxPlayers, srv.info.botsCount))
        }
        remoteViews.setTextViewText(R.id.txtUpdated, context.getString(R.string.srvlist_item_updated,
                DateUtils.formatDateTime(context, srv.info.lastRefresh.time,
                    DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)))
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgIcon, gameData.icon)
        // Exactly one of the status icon and the outdated icon is shown, and both take the same
        // place.
        remoteViews.setViewVisibility(R.id.imgStatus, if (outdated) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.imgOutdate, if (outdated) View.VISIBLE else View.GONE)
        // Brings back the views that applyDeletedState hid. The status icon is handled by the
        // outdated check above.
        setViewsVisibility(remoteViews, View.VISIBLE, R.id.imgIcon, R.id.txtPlayers, R.id.txtUpdated)
        val fg = ContextCompat.getColor(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtPlayers, fg)
        remoteViews.setTextColor(R.id.txtUpdated, fg)

        val statusColor = if (style.darkTheme)
            srv.cfg.color.getDarkColor(context)
        else
            srv.cfg.color.getLightColor(context)
        RemoteViewUtils.setStatusDrawable(remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(context,
                srv.info.status.colorRes, statusColor
            )
        )
        // The outdated drawable is set on every call, even while it is hidden, so it is ready when
        // the server becomes outdated.
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
