/*
 * Runs the console host as foreground WorkManager work. It asks NotificationHelper for the
 * services channel, builds the console notification and promotes the worker to the foreground with
 * it. Only then does it resolve ConsoleHost from the CONTROL container scope and run start on the
 * IO dispatcher.
 */
package ru.renrilin.gscp.services

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.ConsoleHost
import app.di.DependencyGraph
import app.di.NotificationHelper
import androidx.work.ForegroundInfo
import kotlinx.coroutines.withContext
import ru.renrilin.gscp.R
import kotlinx.coroutines.Dispatchers

class ConsoleWorker(
    context: Context,
    private val notificationManager: NotificationHelper,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // The channel is requested before the notification is built and shown, so the notification
        // has a channel to post into.
        notificationManager.createChannel(
            notificationManager.notifyManger, "services", R.string.notify_channel_services,
            1, false
        )

        val notification = notificationManager.buildNotification(
            titleRes = R.string.notify_console_title,
            textRes = R.string.notify_console_description,
            iconRes = R.drawable.ic_notify_console
        )

        // A nonzero foreground service type is passed only on API 34 and later. Earlier releases
        // get 0.
        val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            512 else 0
        // Id 10003 keeps this notification apart from the log listener's 10002.
        setForeground(
            ForegroundInfo(
                10003,
                notification,
                serviceType
            )
        )

        // The lookup is untyped and then cast, so a binding of another type throws
        // ClassCastException here.
        val console = DependencyGraph.Container.CONTROL.scope().get<Any>(ConsoleHost::class) as ConsoleHost
        // doWork suspends until start returns, and success is reported only then.
        withContext(Dispatchers.IO) { console.start() }

        return ListenableWorker.Result.Success()
    }
}
