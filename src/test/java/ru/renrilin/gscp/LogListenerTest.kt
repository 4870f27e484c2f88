package ru.renrilin.gscp

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import app.ui.settings.ServerDetailVM
import consent.IpLookup
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import standin.GameServerStandIn
import standin.WebServicesStandIn
import java.net.DatagramSocket
import java.time.Duration

/** J15: the control screen's log tab receives the server's log through the log listener. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogListenerTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun theLogTabShowsTheServersLogWhileItIsOpen() = WebServicesStandIn().use { web ->
        GameServerStandIn().use { game ->
            // As on a device, the app's process is its default process, where WorkManager runs work at once.
            app.applicationInfo.processName = app.packageName
            addServer(game.port)
            // The listener's port (a setting) and the own-IP lookup page (a remote-config value).
            val port = DatagramSocket(0).use { it.localPort }
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("logsport", port.toString()).commit()
            GlobalContext.get().get<IpLookup>().also { shadowOf(Looper.getMainLooper()).idle() }.ipv4Url = web.url + "ip"

            val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
            RefreshTest.waitFor(list) { "Stand-in server" in it.joinToString() }
            list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
            // As in ControlScreenTest: not made visible, its bindings are run here.
            val control = Robolectric.buildActivity(ControlActivity::class.java, shadowOf(list).nextStartedActivity)
                .create().start().postCreate(null).resume().get()
            control.runUntil("the header") { "Stand-in server" in ScreenDump.texts(control.window.decorView).joinToString() }

            // The log tab starts the listener's worker, which asks the server to send its log here.
            val nav = find<BottomNavigationViewEx>(control.window.decorView).single()
            nav.findViewById<View>(ServerDetailVM.Tab.LOG.ordinal).performClick()
            val service = Robolectric.buildService(SystemForegroundService::class.java).create()
            var tries = 0
            control.runUntil("the server's log line") {
                service.forwardStartedIntents()
                if (tries++ % 10 == 0) game.playerSays(game.players[0], "hello from the log")
                ScreenDump.texts(control.window.decorView).any { "\"Alice<2><STEAM_0:1:1001><CT>\" say \"hello from the log\"" in it }
            }
            println("== Log tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
            // The worker runs in the foreground with its notification.
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            control.runUntil("the listener's notification") { service.forwardStartedIntents(); notifications.allNotifications.isNotEmpty() }
            assertEquals(app.getString(R.string.notify_log_listener_description),
                notifications.allNotifications.single().extras.getCharSequence("android.text").toString())

            // Leaving the tab stops listening: the server is asked to stop sending, the worker ends and its notification goes.
            nav.findViewById<View>(ServerDetailVM.Tab.INFO.ordinal).performClick()
            control.runUntil("the notification removed") { service.forwardStartedIntents(); notifications.allNotifications.isEmpty() }
            control.runUntil("the worker's end") {
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("LogListener").get().single().state == WorkInfo.State.SUCCEEDED
            }
        }
    }

    /** WorkManager starts its foreground service with intents; they are handed to the service here. */
    private fun ServiceController<SystemForegroundService>.forwardStartedIntents() {
        while (true) {
            val intent: Intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className == SystemForegroundService::class.java.name) withIntent(intent).startCommand(0, 1)
        }
    }

    /** Runs the looper, the bindings and a layout pass of the unattached control screen until done. */
    private fun ControlActivity.runUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            binder.executePendingBindings()
            // The pages' bindings too: a binding whose view is not attached waits for the attach.
            supportFragmentManager.fragments.forEach { page -> page.view?.let { DataBindingUtil.getBinding<ViewDataBinding>(it)?.executePendingBindings() } }
            window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
    }

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> find(view: View): List<T> = all(view).filterIsInstance<T>()
}
