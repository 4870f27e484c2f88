/*
 * Runs the log listener as foreground WorkManager work, following the same steps as the console
 * worker. It sets up the services channel, builds the notification and goes to the foreground. It
 * then resolves LogListener from the CONTROL scope, resolves ChatEventForwarder only when the
 * server supports chat, and runs the listener's start on the IO dispatcher.
 */
package ru.renrilin.gscp.services

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.di.ChatEventForwarder
import app.di.DependencyGraph
import app.di.LogListener
import app.di.NotificationHelper
import app.server.ServerClient2
import app.server2.RemoteCommand
import androidx.work.ForegroundInfo
import kotlinx.coroutines.withContext
import ru.renrilin.gscp.R
import kotlinx.coroutines.Dispatchers

class LogListenerWorker(
    context: Context,
    private val notificationManager: NotificationHelper,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        notificationManager.createChannel(
            notificationManager.notifyManger, "services", R.string.notify_channel_services,
            1, false
        )

        val notification = notificationManager.buildNotification(
            titleRes = R.string.notify_log_listener_title,
            textRes = R.string.notify_log_listener_description,
            iconRes = R.drawable.ic_notify_log_listener
        )

        val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            512 else 0
        setForeground(
            ForegroundInfo(
                10002,
                notification,
                serviceType
            )
        )

        // One scope is fetched and reused for all three lookups, so they resolve against the same
        // container.
        val koinScope = DependencyGraph.Container.CONTROL.scope()
        val logListener =
            koinScope.get<Any>(LogListener::class) as LogListener
        // The forwarder is looked up only if ServerClient2 reports CHAT support. The returned
        // object is discarded, so the lookup runs purely for what resolving it does.
        if ((koinScope.get<Any>(ServerClient2::class) as ServerClient2)
                .supports(RemoteCommand.CHAT)
        ) {
            koinScope.get<Any>(ChatEventForwarder::class)
        }
        // Success is returned only after start returns on the IO dispatcher.
        withContext(Dispatchers.IO) { logListener.start() }

        return ListenableWorker.Result.Success()
    }
}
