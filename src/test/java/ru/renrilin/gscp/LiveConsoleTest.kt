package ru.renrilin.gscp

import android.app.NotificationManager
import androidx.databinding.DataBindingUtil
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import app.di.DiScope
import app.server.ServerClient2
import app.server2.HostingPanel
import app.server2.ServerStatus
import app.ui.binding.RefreshScrollBindingBase
import app.ui.binding.ServerConsoleBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import standin.GameServerStandIn

/**
 * The live console: a Pterodactyl server whose console is the panel's (the console settings'
 * choice) gets the panel's web console, which ConsoleWorker holds open while the screen is open.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveConsoleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val stand = HostingPanelTest.standIns.getValue("pter")
    private val panelLine = "Line already in the panel's console"
    private val service = Robolectric.buildService(SystemForegroundService::class.java).create()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** The list behind the control screen, ended with the test. */
    private var listScreen: ActivityController<ListActivity>? = null

    @After
    fun tearDown() {
        listScreen?.stop()?.destroy()
        RunningApp.reset()
    }

    @Test
    fun thePanelsWebConsoleShowsItsLinesAndRunsACommandWhileTheScreenIsOpen(): Unit = GameServerStandIn().use { game ->
        val (controlScreen, actions) = openPanelConsole(game, running = true)
        val control = controlScreen.get()
        val page = { control.consoleTexts() }

        // The worker connects the web console, in the foreground with its notification; the panel's log shows.
        control.runUntil("the panel's console") { service.forwardStartedIntents(); panelLine in page() }
        control.runUntil("the console's notification") { service.forwardStartedIntents(); notifications.allNotifications.isNotEmpty() }
        assertEquals(app.getString(R.string.notify_console_description),
            notifications.allNotifications.single().extras.getCharSequence("android.text").toString())

        // A command goes out on the web console; its output comes back on it.
        control.runUntil("the send button") { actions.leadingButton.isEnabled }
        actions.autoCompleteText.setText("status")
        actions.leadingButton.performClick()
        control.runUntil("the command's output") { "hostname: Stand-in server" in page() }
        println("== Live console ==\n  " + page().replace("\n", "\n  "))

        // Closing the screen stops the console: the worker ends and its notification goes.
        controlScreen.pause().stop().destroy()
        waitForTheWorkersEnd()
        RunningApp.waitFor("the notification removed") { service.forwardStartedIntents(); notifications.allNotifications.isEmpty() }
    }

    /** The console is opened only for a running server: for a stopped one the page says it is offline. */
    @Test
    fun aStoppedServersWebConsoleIsNotOpened(): Unit = GameServerStandIn().use { game ->
        val (controlScreen, _) = openPanelConsole(game, running = false)
        val control = controlScreen.get()
        val output = DataBindingUtil.getBinding<RefreshScrollBindingBase>(control.supportFragmentManager.findFragmentByTag("CONSOLE")!!.requireView())!!
        control.runUntil("the console's error") { service.forwardStartedIntents(); output.subtitleText.text.isNotEmpty() }
        assertEquals(app.getString(R.string.status_offline), output.subtitleText.text.toString())
        waitForTheWorkersEnd()
        assertFalse(panelLine in output.titleText.text.toString())
        controlScreen.pause().stop().destroy()
    }

    /**
     * Adds a Pterodactyl server whose panel runs it or not, opens its console tab and picks the
     * panel's console in the console settings.
     */
    private fun openPanelConsole(game: GameServerStandIn, running: Boolean): Pair<ActivityController<ControlActivity>, ServerConsoleBinding> {
        // As on a device, the app's process is its default process, where WorkManager runs work at once.
        app.applicationInfo.processName = app.packageName
        stand.token = "token-pter"
        stand.running = running
        game.running = running
        stand.game = game
        synchronized(stand) { if (panelLine !in stand.console) stand.console += panelLine }
        val (list, controlScreen) = addPanelServer(HostingPanel.findByName("pter")!!, stand, game)
        listScreen = list
        val control = controlScreen.get()
        control.runUntil("the tabs") { control.getString(R.string.srvctrl_tab_info) in ScreenDump.texts(control.window.decorView) }
        // The console starts for a server shown online; none is then being refreshed.
        val status = if (running) ServerStatus.ONLINE else ServerStatus.OFFLINE
        control.runUntil("the server $status") { DiScope.CONTROL.scope().get<ServerClient2>().server.info.status == status }
        val actions = control.openPanelConsole()
        return controlScreen to actions
    }

    private fun waitForTheWorkersEnd() = RunningApp.waitFor("the worker's end") {
        service.forwardStartedIntents()
        WorkManager.getInstance(app).getWorkInfosByTag("Console").get().single().state == WorkInfo.State.SUCCEEDED
    }
}
