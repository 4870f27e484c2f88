/*
 * Keeps launcher shortcuts, home-screen widgets and out-of-date version notices in step with the
 * app's servers, and holds lazily read cipher key pairs plus a user-agent string. SyncListener
 * takes a list of servers. With several, it replaces the whole set of dynamic shortcuts and
 * refreshes every widget. With exactly one, it pushes that one shortcut and updates only that
 * server's widgets. It then posts a notice for each qualifying server. RemoveListener takes a
 * removed server id, drops its shortcut and unbinds widgets pointing at it. Both listeners pull
 * their dependencies from the container returned by AppState.koin() at call time, and both build
 * shortcut ids as "srvshortcut_" plus the server id, which is how removal finds what sync created.
 */
package app.serverconfig

import app.di.ContextHolder
import app.di.CoroutineContextHolder
import app.di.NotificationHelper
import app.di.WidgetUpdater
import app.game.info.GameProfile
import app.settings.AppSettings
import app.server2.GameEngine
import app.server2.ServerStatus
import app.server5.Server
import app.server5.ServerConfig
import net.idik.lib.cipher.so.CipherClient
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

object ServerShortcuts {
    // --- 0) Global Constants and Resources ---
    @JvmField
    val USER_AGENT = "GSCP/1.1.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") okhttp/4.12.0"

    // Cipher keys and vectors, read from the native CipherClient on first use
    @JvmField
    val rconKey = lazy { Pair(CipherClient.RCON_KEY(), CipherClient.RCON_VECTOR()) }

    @JvmField
    val webPassKey = lazy { Pair(CipherClient.WEBPASS_KEY(), CipherClient.WEBPASS_VECTOR()) }

    @JvmField
    val webTokenKey = lazy { Pair(CipherClient.WEBTOKEN_KEY(), CipherClient.WEBTOKEN_VECTOR()) }

    @JvmField
    val apiKey = lazy { Pair(CipherClient.APIKEY_KEY(), CipherClient.APIKEY_VECTOR()) }

    @JvmField
    val oauthIdKey = lazy { Pair(CipherClient.OAUTHID_KEY(), CipherClient.OAUTHID_VECTOR()) }

    @JvmField
    val oauthSecretKey = lazy { Pair(CipherClient.OAUTHSECRET_KEY(), CipherClient.OAUTHSECRET_VECTOR()) }

    /**
     * Unlike the pairs above, this and the next key hold a single value with no vector.
     */
    @JvmField
    val geoIpDbKey = lazy { CipherClient.GEOIPDB_KEY() }

    @JvmField
    val proxyIpKey = lazy { CipherClient.PROXYIP_KEY() }

    // --- Event Listener / Event Handlers ---

    object SyncListener : CoroutineContextHolder.Listener<List<Server>> {

        /**
         * Returns early on null or empty input, so the ev[0] reads below always see at least one
         * element.
         */
        override fun configure(event: CoroutineContextHolder.Event, ev: List<Server>?) {

            if (ev.isNullOrEmpty())
                return
            val anyContext = AppState.koin()
            val context_ = anyContext.get<Context>()
            val context = anyContext.get<ContextHolder>()
            val widgetUpdater = anyContext.get<WidgetUpdater>()
            val notificationHelper = anyContext.get<NotificationHelper>()

            // Chooses by list size: three servers take this branch and rebuild every shortcut,
            // while a single server takes the else branch and updates only its own.
            if (ev.size > 1) { //shortcuts
                if (ev.isNotEmpty()) {
                    val shortcuts: MutableList<ShortcutInfoCompat> = ArrayList()
                    for (item in ev) {
                        // ShortcutInfoCompat rejects an empty short label at build time, so a
                        // blank title gets a placeholder.
                        val title = item.info.title.ifEmpty { "*Empty title*" }
                        // Finds the engine by game name and instantiates its config class through
                        // the no-argument constructor to read its icon; any null along the way
                        // falls back to the default drawable.
                        val gameClass = GameEngine.findByName(item.cfg.game)?.configClass
                        val icon = gameClass?.let { it.java.newInstance() as GameProfile? }?.icon
                            ?: R.drawable.ic_game_source

                        // For server 42 the id is "srvshortcut_42", the same form RemoveListener
                        // rebuilds to delete it.
                        val shortcutInfo = ShortcutInfoCompat.Builder(context.context, "srvshortcut_" + item.id)
                            .setShortLabel(title)
                            .setLongLabel(title)
                            .setIcon(IconCompat.createWithResource(context.context, icon))
                            .setIntent(
                                Intent(
                                    Intent.ACTION_MAIN, Uri.EMPTY,
                                    context.context, ControlActivity::class.java
                                ).putExtra("ru.renrilin.gscpsrvId", item.id)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            )
                            .build()

                        shortcuts.add(shortcutInfo)
                    }


                    try {
                        // Replaces all dynamic shortcuts, so servers absent from this list lose
                        // theirs; exceptions are swallowed so widgets and notices still update.
                        ShortcutManagerCompat.setDynamicShortcuts(context.context, shortcuts)
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        ShortcutManagerCompat.removeAllDynamicShortcuts(context.context)
                    } catch (e: Exception) {

                    }
                }
                //widget
                val widgetIds = WidgetUpdater.findWidgetIds(context_)
                // The widget lookup can return null, and the broadcast is sent only for a non-null
                // id array.
                if (widgetIds != null)
                    WidgetUpdater.broadcastUpdate(context_, widgetIds)
            } else { // for one
                val item = ev[0]
                val title = item.info.title.ifEmpty { "*Empty title*" }
                val gameClass = GameEngine.findByName(item.cfg.game)?.configClass
                val icon = gameClass?.let { it.java.newInstance() as GameProfile? }?.icon
                    ?: R.drawable.ic_game_source

                val shortcutInfo = ShortcutInfoCompat.Builder(context.context, "srvshortcut_" + item.id)
                    .setShortLabel(title)
                    .setLongLabel(title)
                    .setIcon(IconCompat.createWithResource(context.context, icon))
                    .setIntent(
                        Intent(
                            Intent.ACTION_MAIN, Uri.EMPTY,
                            context.context, ControlActivity::class.java
                        ).putExtra("ru.renrilin.gscpsrvId", item.id)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    )
                    .build()


                try {
                    // Adds or updates this one shortcut and leaves the other dynamic shortcuts in
                    // place.
                    ShortcutManagerCompat.pushDynamicShortcut(context.context, shortcutInfo)
                } catch (e: Exception) {
                }

                // Refreshes only the widgets bound to this server's id, not every widget.
                widgetUpdater.updateWidgetsFor(context_, ev[0].id)
            }

            val appSettings = anyContext.get<AppSettings>()
            // Below Android 13 the "outdatenotify" preference decides, defaulting to off; from
            // Android 13 on it is not consulted.
            val notify = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                appSettings.prefs.getBoolean(
                    "outdatenotify",
                    false
                )
            } else {
                true
            }
            for (item in ev) {
                // A notice is posted only for online servers that have version checking enabled
                // and whose version is not up to date.
                if (notify && item.info.status == ServerStatus.ONLINE && item.cfg.hasFlag(
                        ServerConfig.ServerFlag.VERSION_CHECKING
                    ) &&
                    !item.info.isUpToDate
                ) {
                    // The channel id "outdate" must match the one passed to
                    // NotificationCompat.Builder below.
                    notificationHelper.createChannel(
                        notificationHelper.notificationManager.value,
                        "outdate",
                        R.string.notify_channel_outdate,
                        NotificationManager.IMPORTANCE_DEFAULT, true
                    )
                    val notifyManger = notificationHelper.notificationManager.value
                    // Offsets the id, so server 5 gets 10006; toInt keeps only the low 32 bits of
                    // the Long sum.
                    val notificationId = (item.id + 10001).toInt()
                    // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT makes a reused
                    // PendingIntent carry the newest extras.
                    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                    val notifyContext = notificationHelper.context
                    val intent = Intent(notifyContext, ControlActivity::class.java)
                    intent.putExtra("ru.renrilin.gscpsrvId", item.id)
                    // Each server gets its own request code so the extras of one notification do not replace another's
                    val pendingIntent = TaskStackBuilder.create(notifyContext)
                        .addParentStack(ControlActivity::class.java)
                        .addNextIntent(intent)
                        .getPendingIntent(notificationId, flags)
                    // Same icon lookup and fallback as in the shortcut code.
                    val gameClass = GameEngine.findByName(item.cfg.game)?.configClass
                    val icon = gameClass?.let { it.java.newInstance() as GameProfile? }?.icon
                        ?: R.drawable.ic_game_source
                    val notification = NotificationCompat.Builder(notifyContext, "outdate")
                        .setContentTitle(notifyContext.getString(R.string.notify_outdate_title))
                        .setContentText(item.info.title)
                        .setContentIntent(pendingIntent)
                        .setLargeIcon(BitmapFactory.decodeResource(notifyContext.resources, icon))
                        .setSmallIcon(R.drawable.ic_notify_outdated)
                        .setColor(ContextCompat.getColor(notifyContext, R.color.colorAccent))
                        .setAutoCancel(true)
                        .build()
                    // Tag plus id identify the notice, so a later sync for the same server
                    // replaces it instead of adding another.
                    notifyManger.notify(
                        "outdate",
                        notificationId,
                        notification
                    )
                }
            }
        }

        /**
         * Subscribes to every Event value, so any event delivers a server list here.
         */
        override fun events(): Array<CoroutineContextHolder.Event> = CoroutineContextHolder.Event.values()

        /**
         * Errors are ignored, and no shortcut or widget state changes on failure.
         */
        override fun onError(event: CoroutineContextHolder.Event, error: Throwable) {
        }
    }

    object RemoveListener : CoroutineContextHolder.Listener<Long> {
        /**
         * Receives the id of a removed server; null is ignored.
         */
        override fun configure(event: CoroutineContextHolder.Event, ev: Long?) {
            if (ev == null) return

            val anyContext = AppState.koin()
            val context_ = anyContext.get<Context>()
            val context = anyContext.get<ContextHolder>()

            //shortcuts
            try {

                val currentPinnedShortcutIds = listOf(
                    "srvshortcut_" + ev
                )

                // Removes only the dynamic shortcut with this id; a failure is swallowed so widget
                // cleanup still runs.
                ShortcutManagerCompat.removeDynamicShortcuts(context.context, currentPinnedShortcutIds)
            } catch (e: Exception) {

            }

            //widget
            val widgetUpdater = anyContext.get<WidgetUpdater>()
            val widgetIds = WidgetUpdater.findWidgetIds(context_)

            // A widget whose stored id is -1L is skipped, as is any widget mapped to a different
            // server.
            widgetIds?.forEach { id ->
                // Check if this widget has an associated server and if it matches the removed server ID
                val serverId = widgetUpdater.serverPrefs.getServerId(id)
                if (serverId != -1L && serverId == ev) {
                    // Drop the widget's server mapping
                    widgetUpdater.serverPrefs.remove(id)

                    // Refresh this widget
                    WidgetUpdater.broadcastUpdate(context_, intArrayOf(id))
                }
            }
        }

        /**
         * Like SyncListener, listens on every Event value.
         */
        override fun events(): Array<CoroutineContextHolder.Event> = CoroutineContextHolder.Event.values()

        /**
         * Errors on removal events are likewise ignored.
         */
        override fun onError(event: CoroutineContextHolder.Event, error: Throwable) {
        }
    }
}
