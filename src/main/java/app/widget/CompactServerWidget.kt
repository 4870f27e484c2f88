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

/**
 * Adds player counts, the last update time, the game icon and a status or outdated icon to the
 * base widget.
 */
class CompactServerWidget : BaseServerWidget() {

    @LayoutRes
    override val layoutId = R.layout.widget_info_compact

    override fun updateView() {
        super.updateView()

        val players = rootView.findViewById<TextView>(R.id.txtPlayers)
        val updated = rootView.findViewById<TextView>(R.id.txtUpdated)
        val icon = rootView.findViewById<ImageView>(R.id.imgIcon)
        val statusView = rootView.findViewById<ImageView>(R.id.imgStatus)

        // With no bots the two-argument player string is used; otherwise the bot count is passed
        // as a third argument.
        if (srv.info.botCount == 0) {
            players.text = context.getString(R.string.srvlist_item_players,
                srv.info.players,
                srv.info.maxPlayers)
        } else {
            players.text = context.getString(R.string.srvlist_item_playersb,
                srv.info.players, srv.info.maxPlayers, srv.info.botCount)
        }

        // Numeric date and time, formatted for the device locale.
        updated.text = context.getString(R.string.srvlist_item_updated,
            DateUtils.formatDateTime(context, srv.info.lastUpdated.time,
                DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME))
        icon.setImageResource(gameData.icon)
        // The server's status colour uses its dark or light variant to suit the widget style.
        val statusColor = if (style.darkTheme)
            srv.config.color.darkColor(context)
        else
            srv.config.color.lightColor(context)
        statusView.setImageDrawable(StatusView.createDrawable(context,
            srv.info.status.resId, statusColor,
            0.0f, 24))
    }

    override fun applyDeletedState(width: Int, height: Int) {
        super.applyDeletedState(width, height)
        // The outdated icon is GONE while the rest stay INVISIBLE and keep their layout space.
        remoteViews.setViewVisibility(R.id.imgOutdate, View.GONE)
        setViewsVisibility(remoteViews, View.INVISIBLE, R.id.imgIcon, R.id.imgStatus,
            R.id.txtPlayers, R.id.txtUpdated)
    }

    override fun applyState(
        width: Int, height: Int, scaleTarget: Int,
        clickIntent: PendingIntent?, refreshIntent: PendingIntent?
    ) {
        // The base call sets the shared views first; this override only adds the compact ones.
        super.applyState(width, height, scaleTarget, clickIntent, refreshIntent)
        // Counts as outdated only when version checking is enabled and the version is still
        // unknown. The outdated icon then takes the status icon's place.
        val outdated = srv.config.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING
        ) && !srv.info.isVersionKnown
        if (srv.info.botCount == 0) {
            remoteViews.setTextViewText(R.id.txtPlayers, context.getString(R.string.srvlist_item_players,
                srv.info.players, srv.info.maxPlayers))
        } else {
            remoteViews.setTextViewText(R.id.txtPlayers, context.getString(R.string.srvlist_item_playersb,
                srv.info.players, srv.info.maxPlayers, srv.info.botCount))
        }
        remoteViews.setTextViewText(R.id.txtUpdated, context.getString(R.string.srvlist_item_updated,
                DateUtils.formatDateTime(context, srv.info.lastUpdated.time,
                    DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)))
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgIcon, gameData.icon)
        remoteViews.setViewVisibility(R.id.imgStatus, if (outdated) View.GONE else View.VISIBLE)
        remoteViews.setViewVisibility(R.id.imgOutdate, if (outdated) View.VISIBLE else View.GONE)
        // imgStatus is left out because its visibility was just set from the outdated check. These
        // views must be shown again after a deleted state hid them.
        setViewsVisibility(remoteViews, View.VISIBLE, R.id.imgIcon, R.id.txtPlayers, R.id.txtUpdated)
        val fg = ContextCompat.getColor(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtPlayers, fg)
        remoteViews.setTextColor(R.id.txtUpdated, fg)

        val statusColor = if (style.darkTheme)
            srv.config.color.darkColor(context)
        else
            srv.config.color.lightColor(context)
        RemoteViewUtils.setStatusDrawable(remoteViews,
            StatusView.createDrawable(context,
                srv.info.status.resId, statusColor,
                0.0f, 24
            )
        )
        RemoteViewUtils.setDrawableRes(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
