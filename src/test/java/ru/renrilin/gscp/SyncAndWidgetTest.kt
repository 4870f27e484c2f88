package ru.renrilin.gscp

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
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
import app.server5.Server
import app.server5.ServerConfig
import app.ui.binding.FragmentEditBinding
import androidx.databinding.DataBindingUtil
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import app.settings.ServerPrefs
import consent.IpLookup
import org.robolectric.Robolectric
import ru.renrilin.gscp.mvvm.model.RefreshManager
import ru.renrilin.gscp.mvvm.view.activities.WidgetActivity
import standin.WebServicesStandIn
import dbclient.DatabaseClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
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

/** The background sync refreshes the stored servers; the home-screen widget shows a server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncAndWidgetTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun theSyncWorkerRefreshesTheStoredServers() = GameServerStandIn().use { game ->
        val id = RefreshTest.addServer(game.port)
        makeDue()
        runSyncWorker()

        RunningApp.waitFor("the refreshed server") { RunningApp.storedServers().single().info.status == ServerStatus.ONLINE }
        val server = RunningApp.storedServers().single()
        assertEquals(id, server.id)
        assertEquals("Stand-in server", server.info.title)
        // The sync also gives the server a launcher shortcut.
        RunningApp.waitFor("the server's shortcut") {
            ShortcutManagerCompat.getDynamicShortcuts(app).any { it.id == "srvshortcut_$id" && it.shortLabel == "Stand-in server" }
        }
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

    /** Runs the sync worker once, as WorkManager would: built by the factory the app configures (Koin's). */
    private fun runSyncWorker() {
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
        executor.shutdown()
    }

    /** Stores the server as due for a sync: last refreshed five hours ago, past the default interval of four hours. */
    private fun makeDue(change: (Server) -> Unit = {}) {
        val database = GlobalContext.get().get<DatabaseClient>()
        val stale = RunningApp.storedServers().single().apply { info.lastRefresh = Date(System.currentTimeMillis() - 5 * 3600_000L) }
        change(stale)
        Thread { database.updateServer(stale) }.apply { start(); join() }
    }

    /** A server that checks its version and runs an older one than Steam lists raises the "server outdated" notification. */
    @Test
    fun aSyncedServerWithAnOutdatedVersionRaisesTheNotification() = WebServicesStandIn().use { steam ->
        GameServerStandIn().use { game ->
            val id = RefreshTest.addServer(game.port)
            // The stand-in game server runs version 1.0.0.0 of app 240; Steam lists 1.0.0.1.
            steam.requiredVersions[240] = "1.0.0.1"
            // The remote-config value, once the app has loaded its remote config.
            GlobalContext.get().get<IpLookup>().also { shadowOf(Looper.getMainLooper()).idle() }.steamApiUrl = steam.url
            // The server's edit form: its fourth switch turns the version check on and opens the app id box.
            val edit = Robolectric.buildActivity(EditActivity::class.java, Intent(app, EditActivity::class.java)
                .putExtra("ru.renrilin.gscpkey_add", false).putExtra("ru.renrilin.gscpkey_id", id)).setup().get()
            val form = DataBindingUtil.getBinding<FragmentEditBinding>(edit.supportFragmentManager.fragments.first().requireView())!!
            RunningApp.waitFor("the stored server in the form") { !form.ninthEdit.text.isNullOrEmpty() }
            assertEquals(app.getString(R.string.srvedit_option_version_checking), form.fourthSwitch.text)
            assertFalse(form.fourthSwitch.isChecked || form.firstBoxes.isEnabled)
            form.fourthSwitch.performClick()
            assertTrue(form.firstBoxes.isEnabled)
            form.firstEdit.setText("240")
            form.fab.performClick()
            RunningApp.waitFor("the form to save and close") { edit.isFinishing }
            assertTrue(RunningApp.storedServers().single().cfg.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING))
            makeDue()
            runSyncWorker()

            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            RunningApp.waitFor("the outdated notification") { notifications.allNotifications.isNotEmpty() }
            val shown = notifications.allNotifications.single()
            assertEquals("outdate", shown.channelId)
            assertEquals(app.getString(R.string.notify_outdate_title), shown.extras.getString(Notification.EXTRA_TITLE))
            assertEquals("Stand-in server", shown.extras.getString(Notification.EXTRA_TEXT))
            val stored = RunningApp.storedServers().single().info
            assertEquals(false, stored.isUpToDate)
            assertEquals("1.0.0.1", stored.latestVersion)

            // Once the server runs the listed version, the next sync finds it up to date.
            steam.requiredVersions[240] = "1.0.0.0"
            app.getSystemService(NotificationManager::class.java).cancelAll()
            makeDue()
            runSyncWorker()
            RunningApp.waitFor("the server up to date") { RunningApp.storedServers().single().info.isUpToDate }
            assertTrue(notifications.allNotifications.isEmpty())
        }
    }

    /** The widget set up in WidgetActivity for a server keeps it and shows its name. */
    @Test
    fun theWidgetConfiguredInWidgetActivityShowsItsServer() = GameServerStandIn().use { game ->
        RefreshTest.addServer(game.port)
        val serverId = RefreshTest.addServer(game.port).also { game.serverName = "Second server" }
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = manager.createWidget(InfoWidget::class.java, R.layout.widget_info_normal)
        // Refreshed, so the widget has the server's name to show.
        GlobalContext.get().get<RefreshManager>().refreshServer(serverId, RefreshManager.RefreshPolicy.FAST)
        RunningApp.waitFor("the refreshed server") { RunningApp.storedServers().any { it.info.title == "Second server" } }

        // The host starts the configure screen with the widget's id.
        val controller = Robolectric.buildActivity(WidgetActivity::class.java,
            Intent(app, WidgetActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup()
        val activity = controller.get()
        // The screen has the window's action bar, with Up; its transparency slider runs in percent; its save button shows its icon.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        assertEquals(0f to 100f, activity.binder.slider.run { valueFrom to valueTo })
        assertNotNull(activity.binder.fab.drawable)
        val vm = activity.createViewModel()
        RunningApp.waitFor("the servers to pick") { vm.servers.size == 2 }
        // The second server, picked in its spinner, then the button.
        vm.state.value!!.sortPosition = 1
        activity.binder.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(serverId, GlobalContext.get().get<ServerPrefs>().getServerId(widgetId))
        RunningApp.waitFor("the widget showing the server") { "Second server" in texts(manager.getViewFor(widgetId)) }
        // The finished screen goes away, as the system ends it (a live one would be recreated by a later theme change).
        controller.pause().stop().destroy()
        Unit
    }

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
