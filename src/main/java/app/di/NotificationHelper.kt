/*
 * Wraps the application context for notification work: it creates notification channels through a
 * given NotificationManagerCompat and builds a silent, ongoing notification on the "services"
 * channel. The manager is created lazily by NotificationManagerInitializer, the first time
 * notifyManger is read. Channels are created only on API 26 and later; on older versions
 * createChannel reads its resources and returns without doing anything.
 */
package app.di

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

class NotificationHelper(application: Application) {

    public val context: Context
    public val notificationManager: Lazy<NotificationManagerCompat>
    val notifyManger: NotificationManagerCompat get() = notificationManager.value

    init {
        context = application
        // The initializer reads context back from this helper, and it does so only when the lazy
        // value is first read.
        notificationManager = lazy(NotificationManagerInitializer(this))
    }

    fun createChannel(
        notificationManager: NotificationManagerCompat,
        channelId: String,
        channelName: Int,
        priority: Int,
        showBadge: Boolean,
    ) {
        var notificationChannel: NotificationChannel? = null
        val defaultUri: Uri = Settings.System.DEFAULT_NOTIFICATION_URI
        val attributes: AudioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
        val name = context.getString(channelName)

        if (Build.VERSION.SDK_INT >= 26) {
            notificationChannel = NotificationChannel(channelId, name, priority)
            notificationChannel.description = null
            notificationChannel.group = null
            notificationChannel.setShowBadge(showBadge)
            notificationChannel.setSound(defaultUri, attributes)
            notificationChannel.enableLights(false)
            notificationChannel.lightColor = 0
            notificationChannel.vibrationPattern = null
            notificationChannel.enableVibration(false)
        }

        // Both checks use the same bound, so the non-null assertion below only runs after the
        // channel was created above.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(notificationChannel!!)
        }

    }

    fun buildNotification(titleRes: Int, textRes: Int, iconRes: Int): Notification {
        val title = titleRes
        val text = textRes
        val smallIconRes = iconRes
        val builder = NotificationCompat.Builder(context, "services")
        // From API 24 the title string goes into the subtext slot; earlier versions show it as the
        // content title instead.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setSubText(context.getString(title))
        } else {
            builder.setContentTitle(context.getString(title))
        }
        builder.setContentText(context.getString(text))
        builder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
        builder.setSmallIcon(smallIconRes)
        // Minimum priority (-2), together with ongoing and silent, gives a persistent notification
        // that makes no sound.
        builder.setPriority(-2)
        builder.setOngoing(true)
        builder.setSilent(true)
        builder.setShowWhen(false)

        return builder.build()
    }
}
