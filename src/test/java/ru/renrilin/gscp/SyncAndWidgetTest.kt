package ru.renrilin.gscp

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di.WidgetUpdater
import app.server2.ServerStatus
import app.settings.ServerPrefs
import dbclient.DatabaseClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.mvvm.view.appwidgets.InfoWidget
import ru.renrilin.gscp.services.SyncWorker
import standin.GameServerStandIn
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

/** J14 and J16: the background sync refreshes the stored servers; the home-screen widget shows a server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncAndWidgetTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun theSyncWorkerRefreshesTheStoredServers() = GameServerStandIn().use { game ->
        val id = RefreshTest.addServer(game.port)
        // Last refreshed five hours ago: past the default sync interval of four hours.
        val database = GlobalContext.get().get<DatabaseClient>()
        val stale = RunningApp.storedServers().single().apply { info.lastRefresh = Date(System.currentTimeMillis() - 5 * 3600_000L) }
        Thread { database.updateServer(stale) }.apply { start(); join() }
        // WorkManager builds the worker through the factory that the app configures (Koin's).
        val executor = Executors.newSingleThreadExecutor()
        val workManager = WorkManagerImpl.getInstance(app)
        val factory = workManager.configuration.workerFactory
        val tasks = WorkManagerTaskExecutor(executor)
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, listOf("SyncGameServers"),
            WorkerParameters.RuntimeExtras(), 0, 0, executor, tasks, factory,
            WorkProgressUpdater(workManager.workDatabase, tasks),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, tasks))
        val worker = factory.createWorkerWithDefaultFallback(app, SyncWorker::class.java.name, params)!!
        assertTrue(worker is SyncWorker)
        assertTrue(worker.startWork().get() is ListenableWorker.Result.Success)

        RunningApp.waitFor("the refreshed server") { RunningApp.storedServers().single().info.status == ServerStatus.ONLINE }
        val server = RunningApp.storedServers().single()
        assertEquals(id, server.id)
        assertEquals("Stand-in server", server.info.title)
        // The sync also gives the server a launcher shortcut.
        RunningApp.waitFor("the server's shortcut") {
            ShortcutManagerCompat.getDynamicShortcuts(app).any { it.id == "srvshortcut_$id" && it.shortLabel == "Stand-in server" }
        }
        executor.shutdown()
    }

    @Test
    fun theWidgetShowsItsServerAndRefreshesOnTap() = GameServerStandIn().use { game ->
        val serverId = RefreshTest.addServer(game.port)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = manager.createWidget(InfoWidget::class.java, R.layout.widget_info_normal)
        // As WidgetActivity stores the choice: the server, the normal type, the image style.
        GlobalContext.get().get<ServerPrefs>()
            .save(widgetId, serverId, InfoWidget.WidgetType.NORMAL.ordinal, 0, 0, true)
        WidgetUpdater.broadcastUpdate(app, intArrayOf(widgetId))
        shadowOf(Looper.getMainLooper()).idle()

        // A tap on the refresh button asks InfoWidget to refresh the server; the widget then shows it.
        app.sendBroadcast(Intent(app, InfoWidget::class.java).setAction("ru.renrilin.gscp_widget_action_update")
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        RunningApp.waitFor("the widget showing the server") { "Stand-in server" in texts(manager.getViewFor(widgetId)) }
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
