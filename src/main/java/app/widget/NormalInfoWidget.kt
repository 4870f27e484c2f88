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
 * Same as the extended widget without the address and ping lines. updateView fills rootView and
 * applyState fills remoteViews, so keep the two in step.
 */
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

        map.text = context.getString(R.string.srvlist_item_map, service.server.map)
        // Zero bots uses the two-argument players format. For example, 10 players of 32 with 2
        // bots uses the three-argument one.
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
        // lastUpdate.time is epoch milliseconds, shown as a numeric date plus the time in the
        // device's locale.
        upd.text = context.getString(
            R.string.srvlist_item_updated,
            DateUtils.formatDateTime(
                context,
                service.server.lastUpdate.time,
                DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE
            )
        )
        icon.setImageResource(gameData.getIconRes())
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
        // imgOutdate is hidden together with the data views when the widget is deleted.
        setViewsVisibility(
            remoteViews, 4,
            R.id.imgIcon, R.id.imgStatus, R.id.imgOutdate, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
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
        // Visible only when version checking is on and the server version is unknown. INVISIBLE
        // holds its space in the layout.
        remoteViews.setViewVisibility(
            R.id.imgOutdate,
            if (service.settings.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !service.server.isVersionKnown) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
        // imgOutdate is omitted here so the visibility set by the check above stands.
        setViewsVisibility(
            remoteViews, 0,
            R.id.imgIcon, R.id.imgStatus, R.id.txtMap, R.id.txtPlayers, R.id.txtUpdated
        )

        // Resolved once from the style's resource and shared by the three text views.
        val textColorValue = ColorResolver.resolve(context, style.textColorRes)
        remoteViews.setTextColor(R.id.txtMap, textColorValue)
        remoteViews.setTextColor(R.id.txtPlayers, textColorValue)
        remoteViews.setTextColor(R.id.txtUpdated, textColorValue)

        // Dark theme takes the active icon colour and light theme the inactive one, matching
        // updateView.
        val statusColor = if (style.darkTheme) {
            service.settings.colors.getActiveIcon(context)
        } else {
            service.settings.colors.getInactiveIcon(context)
        }
        RemoteViewUtils.setImageDrawable(
            remoteViews,
            StatusView.StatusDrawableFactory.createDrawable(context, service.server.game.gameCode, statusColor)
        )
        RemoteViewUtils.setImageResource(remoteViews, context, R.id.imgOutdate, R.drawable.ic_outdated)
    }
}
