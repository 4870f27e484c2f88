package ru.renrilin.gscp

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import androidx.databinding.DataBindingUtil
import app.server2.GameEngine
import app.ui.binding.CheckBoxSwipeBinding
import app.ui.settings.ServerDetailVM
import dbclient.DatabaseClient
import consent.IpLookup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import standin.GameServerStandIn
import standin.WebServicesStandIn
import java.net.DatagramSocket

/** The control screen's log tab receives the server's log through the log listener. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogListenerTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = RunningApp.reset()

    /** Source servers send their log as UDP packets ("logaddress_add <ip>:<port>"). */
    @Test
    fun theLogTabShowsTheServersLogWhileItIsOpen() = showsTheLog(GameEngine.SOURCE)

    /** CS2 servers post it over HTTP to the listener's URL ("logaddress_add_http"). */
    @Test
    fun theLogTabShowsACs2ServersLogSentOverHttp() = showsTheLog(GameEngine.CS2)

    private fun showsTheLog(engine: GameEngine) = WebServicesStandIn().use { web ->
        GameServerStandIn().use { game ->
            addServer(game.port)
            val database = GlobalContext.get().get<DatabaseClient>()
            val server = RunningApp.storedServers().single().apply { cfg.game = engine.engineName }
            Thread { database.updateServer(server) }.apply { start(); join() }
            listenOnLoopback(web)
            val control = openControl()

            // The log tab starts the listener's worker, which asks the server to send its log here.
            control.openTab(ServerDetailVM.Tab.LOG)
            // Its check boxes say what they switch.
            control.runUntil("the log page") { control.supportFragmentManager.findFragmentByTag("LOG")?.view != null }
            assertEquals(listOf(R.string.srvctrl_log_show_date, R.string.srvctrl_log_show_time, R.string.srvctrl_log_wrap_lines).map(app::getString),
                find<CheckBox>(control.supportFragmentManager.findFragmentByTag("LOG")!!.requireView()).map { it.text.toString() })
            val service = Robolectric.buildService(SystemForegroundService::class.java).create()
            var tries = 0
            control.runUntil("the server's log line") {
                service.forwardStartedIntents()
                if (tries++ % 10 == 0) game.playerSays(game.players[0], "hello from the log")
                ScreenDump.texts(control.window.decorView).any { "\"Alice<2><STEAM_0:1:1001><CT>\" say \"hello from the log\"" in it }
            }
            println("== Log tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
            // The date and time boxes take effect at once: the date shows, then the time goes.
            val boxes = DataBindingUtil.getBinding<CheckBoxSwipeBinding>(control.supportFragmentManager.findFragmentByTag("LOG")!!.requireView())!!
            val line = Regex("(\\S+ )?(\\S+ )?\"Alice<2>.*hello from the log")
            boxes.checkBoxFirst.performClick()
            control.runUntil("the date shown") { ScreenDump.texts(control.window.decorView).any { text -> line.findAll(text).any { it.groupValues[1].contains('/') } } }
            boxes.checkBoxSecond.performClick()
            control.runUntil("the time gone") { ScreenDump.texts(control.window.decorView).any { text -> line.findAll(text).any { it.groupValues[2].isEmpty() } } }
            // The worker runs in the foreground with its notification.
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            control.runUntil("the listener's notification") { service.forwardStartedIntents(); notifications.allNotifications.isNotEmpty() }
            assertEquals(app.getString(R.string.notify_log_listener_description),
                notifications.allNotifications.single().extras.getCharSequence("android.text").toString())

            // Leaving the tab stops listening: the server is asked to stop sending, the worker ends and its notification goes.
            control.openTab(ServerDetailVM.Tab.INFO)
            control.runUntil("the notification removed") { service.forwardStartedIntents(); notifications.allNotifications.isEmpty() }
            control.runUntil("the worker's end") {
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("LogListener").get().single().state == WorkInfo.State.SUCCEEDED
            }
        }
    }

    /** With the listener's port held by another program, the log tab shows the listener's error; leaving it still stops the server's sending. */
    @Test
    fun aHeldPortShowsTheListenersErrorAndTheServerStillStopsSending() = WebServicesStandIn().use { web ->
        GameServerStandIn().use { game ->
            addServer(game.port)
            DatagramSocket(listenOnLoopback(web)).use {
                val control = openControl()
                control.openTab(ServerDetailVM.Tab.LOG)
                val service = Robolectric.buildService(SystemForegroundService::class.java).create()
                val error = app.getString(R.string.srvctrl_activities_log_tag_error)
                control.runUntil("the listener's error") { service.forwardStartedIntents(); ScreenDump.texts(control.window.decorView).any { error in it && app.getString(R.string.listener_log_error_while_listening) in it } }
                println("== Log tab, port held ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
                assertTrue(game.logTargets.isNotEmpty())
                control.openTab(ServerDetailVM.Tab.INFO)
                control.runUntil("logaddress_del") { game.logTargets.isEmpty() }
            }
        }
    }

    companion object {
        /** Points the log listener at this machine: its port (a setting, returned) and the own-IP lookup page (a remote-config value). */
        fun listenOnLoopback(web: WebServicesStandIn): Int {
            val app = RuntimeEnvironment.getApplication()
            // As on a device, the app's process is its default process, where WorkManager runs work at once.
            app.applicationInfo.processName = app.packageName
            val port = DatagramSocket(0).use { it.localPort }
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("logsport", port.toString()).commit()
            GlobalContext.get().get<IpLookup>().also { shadowOf(Looper.getMainLooper()).idle() }.ipv4Url = web.url + "ip"
            return port
        }
    }
}
