package app.widget

import android.app.PendingIntent
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.remote.RemoteViewUtils
import app.server5.ServerConfig
import app.theme.ColorResolver
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StatusView

/**
 * Extended layout with address, ping, map, players, update time, game icon, status icon and
 * outdated icon. updateView fills rootView directly and applyState sends the same values through
 * remoteViews, so a field changed in one should be changed in the other.
 */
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

        addr.text = context.getString(R.string.srvlist_item_ip, service.server.ip, service.server.port)
        ping.text = context.getString(R.string.srvlist_item_ping, service.server.ping)
        map.text = context.getString(R.string.srvlist_item_map, service.server.map)
        // A bot count of zero picks the two-argument players format. Any other count uses the
        // three-argument one, e.g. players 10, maxPlayers 32, bots 2.
        if (service.server.bots == 0) {
            players.text = context.getString(
                R.string.srvlist_item_players,
                service.server.players,
                service.server.maxPlayers
            )
        } else {
            players.text = context.getString(
                R.string.srvlist_item_playersb,
                service.server.players,
                service.server.maxPlayers,
                service.server.bots
            )
        }
        // lastUpdate.time is epoch milliseconds. The flags give a numeric date plus the time, in
        // the device's locale and time zone.
        upd.text = context.getString(
            R.string.srvlist_item_updated,
            DateUtils.formatDateTime(
                context,
                service.server.lastUpdate.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
            )
        )
        icon.setImageResource(gameData.getIconRes())
        // Dark theme takes the active icon colour and light theme the inactive one. applyState
        // picks it the same way.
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

    /**
     * imgOutdate is hidden here along with every data view, so a deleted widget shows no server
     * values.
     */
    override fun applyDeletedState(widgetId: Int, alpha: Int) {
        super.applyDeletedState(widgetId, alpha)
        setViewsVisibility(
            remoteViews, 4,
            R.id.imgIcon, R.id.imgStatus, R.id.imgOutdate, R.id.txtIp, R.id.txtPing, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
        )
    }

    override fun applyState(
        widgetId: Int,
        alpha: Int,
        textColor: Int,
        configurePendingIntent: PendingIntent,
        launchPendingIntent: PendingIntent
    ) {
        super.applyState(widgetId, alpha, textColor, configurePendingIntent, launchPendingIntent)

        remoteViews.setTextViewText(
            R.id.txtIp,
            context.getString(R.string.srvlist_item_ip, service.server.ip, service.server.port)
        )
        remoteViews.setTextViewText(R.id.txtPing, context.getString(R.string.srvlist_item_ping, service.server.ping))
        remoteViews.setTextViewText(R.id.txtMap, context.getString(R.string.srvlist_item_map, service.server.map))
        if (service.server.bots == 0) {
            remoteViews.setTextViewText(
                R.id.txtPlayers,
                context.getString(
                    R.string.srvlist_item_players,
                    service.server.players,
                    service.server.maxPlayers
                )
            )
        } else {
            remoteViews.setTextViewText(
                R.id.txtPlayers,
                context.getString(
                    R.string.srvlist_item_playersb,
                    service.server.players,
                    service.server.maxPlayers,
                    service.server.bots
                )
            )
        }
        remoteViews.setTextViewText(
            R.id.txtUpdated,
            context.getString(
                R.string.srvlist_item_updated,
                DateUtils.formatDateTime(
                    context,
                    service.server.lastUpdate.time,
                    DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
                )
            )
        )
        RemoteViewUtils.setImageResource(remoteViews, context, R.id.imgIcon, gameData.getIconRes())
        // Shown only when version checking is on and the server version is unknown. INVISIBLE
        // rather than GONE keeps its space, so the surrounding views do not shift.
        remoteViews.setViewVisibility(
            R.id.imgOutdate,
            if (service.settings.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !service.server.isVersionKnown) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
        // imgOutdate is left out of this list so the visibility chosen just above is not
        // overwritten.
        setViewsVisibility(
            remoteViews, 0,
            R.id.imgIcon, R.id.imgStatus,
            R.id.txtIp, R.id.txtPing, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
        )

        // The colour comes from the style's resource, resolved once and applied to every text
        // view.
        val textColorArgb = ColorResolver.resolve(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtIp, textColorArgb)
        remoteViews.setTextColor(R.id.txtPing, textColorArgb)
        remoteViews.setTextColor(R.id.txtMap, textColorArgb)
        remoteViews.setTextColor(R.id.txtPlayers, textColorArgb)
        remoteViews.setTextColor(R.id.txtUpdated, textColorArgb)

        val statusColor = if (style.darkTheme) {
            service.settings.colors.getActiveIcon(context)
        } else {
            service.settings.colors.getInactiveIcon(context)
        }
        RemoteViewUtils.setImageDrawable(
            remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(
                context,
                service.server.game.gameCode,
                statusColor
            )
        )
        RemoteViewUtils.setImageResource(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
