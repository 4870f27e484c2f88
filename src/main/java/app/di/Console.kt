package app.di

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.console.CommandEventSource
import app.hosting.ConsoleHostingFeature
import app.server.ServerClient2
import app.server2.RemoteCommand
import app.server2.ServerRole
import gscp.server.moderation.ProfileSource
import ru.renrilin.gscp.services.ConsoleWorker

/**
 * The console the control screen joined, one in its scope: the command source of the server's
 * game (RCON) or of its hosting panel, which the console jobs send to and load from. A live
 * console (a panel's web console) is held open by ConsoleWorker through start().
 */
class Console(val context: Context, val serverClient: ServerClient2) {

    private var joined: Pair<Any?, CommandEventSource?>? = null

    /**
     * The console of the server's provider: its hosting panel's when that is the chosen provider
     * and offers one, else its game's; kept while the server's config stays, so that a refresh
     * leaves a live console open; null without any.
     */
    val source: CommandEventSource?
        @Synchronized get() {
            val hosting = serverClient.server.cfg.consoleProvider == ServerRole.HOSTING &&
                serverClient.isFeatureAvailable(RemoteCommand.CONSOLE, ServerRole.HOSTING)
            val key = Triple(serverClient.server.id, serverClient.server.cfg.copy(), hosting)
            if (joined?.first != key) {
                joined = key to if (hosting) (serverClient.hostingBinding?.impl as? ConsoleHostingFeature)?.getConsole()
                    else (serverClient.gameBinding?.impl as? ProfileSource)?.getProfile()
            }
            return joined?.second
        }

    val commandSource: CommandEventSource get() = source!!

    val consoleComponent: CommandEventSource get() = commandSource

    /** The worker's entry: runs the live console until it is stopped (StartConsoleJob). */
    fun start() = StartConsoleJob(this)()

    /** Queues the worker of the live console, one at a time: after the one of a console just stopped. */
    fun launch() {
        val request = OneTimeWorkRequest.Builder(ConsoleWorker::class.java).addTag("Console").build()
        WorkManager.getInstance(context).enqueueUniqueWork("Console", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}

/** The name the worker and the scope give the console. */
typealias ConsoleHost = Console
