package ru.renrilin.gscp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.server2.GameEngine
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.encrypt
import app.server5.ServerInfo
import app.serverconfig.ServerShortcuts
import app.ui.binding.PlayerRowBindingBase
import app.ui.binding.SearchProgressBinding
import app.ui.settings.ServerDetailVM
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import dbclient.DatabaseClient
import dbclient.PutServerJob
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import standin.GameServerStandIn
import standin.GameServerStandIn.Dialect
import java.time.Duration
import kotlin.concurrent.thread

/**
 * J22: each game family runs through its own protocol against the stand-in game server: the list
 * refreshes a server of that game with the stand-in's name, map and players; the control screen
 * kicks a player and runs a console command where the game offers them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameFamiliesTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Stores a server of the game at the stand-in, as the edit form stores it: password encrypted. */
    private fun store(game: GameServerStandIn, engine: GameEngine, port: Int = game.port, web: Boolean = false) {
        // The device is online: its active network reaches the internet.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val cfg = ServerConfig(game = engine.engineName, hosting = "")
        cfg.ips.putByKey(ServerConfig.AddressSource.MAIN, "127.0.0.1")
        cfg.ports.putByKey(ServerConfig.PortSource.MAIN, port)
        cfg.ports.putByKey(ServerConfig.PortSource.RCON, game.port)
        cfg.rconPass = game.rconPassword.encrypt(ServerShortcuts.rconKey.value)
        if (web) {
            cfg.ips.putByKey(ServerConfig.AddressSource.WEB, "127.0.0.1")
            cfg.ports.putByKey(ServerConfig.PortSource.WEB, game.webPort)
            cfg.webLogin = game.webLogin
            cfg.webPass = game.webPassword.encrypt(ServerShortcuts.webPassKey.value)
        }
        val database: DatabaseClient = GlobalContext.get().get()
        thread { PutServerJob(database, Server(cfg = cfg, info = ServerInfo())).run() }.join()
    }

    /** Opens the list, which refreshes the server, and waits for the texts it must show. */
    private fun refreshed(vararg shown: String): ListActivity {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val texts = RefreshTest.waitFor(list) { texts -> shown.all { it in texts.joinToString() } }
        println("== List ==\n  " + texts.joinToString("\n  "))
        return list
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Runs the looper, the bindings and a layout pass of the unattached control screen until done. */
    private fun ControlActivity.runUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Unattached, the bindings of the tabs' fragments wait too: they are run here.
            for (view in all(window.decorView)) DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(view)?.executePendingBindings()
            window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
    }

    /** Taps the list's server and opens its control screen, as PlayerActionsTest does. */
    private fun control(list: ListActivity, title: String): ControlActivity {
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        val control = Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume().get()
        control.runUntil("the header") { title in ScreenDump.texts(control.window.decorView).joinToString() }
        return control
    }

    private fun ControlActivity.tab(tab: ServerDetailVM.Tab) {
        all(window.decorView).filterIsInstance<BottomNavigationViewEx>().single().findViewById<View>(tab.ordinal).performClick()
    }

    /** The players tab's kick dialog, with a reason where it asks one, until the player is gone. */
    private fun ControlActivity.kick(game: GameServerStandIn, player: String) {
        tab(ServerDetailVM.Tab.PLAYERS)
        runUntil("the players") { ScreenDump.texts(window.decorView).containsAll(game.players.map { it.name }) }
        val shown = ShadowDialog.getLatestDialog()
        val list = all(supportFragmentManager.findFragmentByTag("PLAYERS")!!.requireView()).filterIsInstance<RecyclerView>().single()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { player in ScreenDump.texts(it) }
        DataBindingUtil.getBinding<PlayerRowBindingBase>(row)!!.kickButton.performClick()
        runUntil("the kick dialog") { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        all(dialog.window!!.decorView).filterIsInstance<EditText>().singleOrNull()?.setText("flooding")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        runUntil("the kick") { game.players.none { it.name == player } }
    }

    /** Types a command in the console tab, sends it, and waits for its reply in the output. */
    private fun ControlActivity.console(command: String, reply: String = "") {
        tab(ServerDetailVM.Tab.CONSOLE)
        runUntil("the console") { supportFragmentManager.fragments.any { it.tag == "ConsoleActions" || it.childFragmentManager.findFragmentByTag("ConsoleActions") != null } }
        val actions = all(window.decorView).mapNotNull { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) as? SearchProgressBinding }.single()
        runUntil("the console to join") { actions.leadingButton.isEnabled }
        actions.autoCompleteText.setText(command)
        actions.leadingButton.performClick()
        runUntil("the reply to $command") { ScreenDump.texts(window.decorView).any { "> $command" in it.lines() && reply in it.substringAfter("> $command") } }
        println("== Console ==\n  " + ScreenDump.texts(window.decorView).joinToString("\n  "))
    }

    /** Quake 3 (getstatus and Quake-style UDP rcon): refresh, kick by name, a cvar set through the console. */
    @Test
    fun quake3() = GameServerStandIn(dialect = Dialect.QUAKE3).use { game ->
        store(game, GameEngine.QUAKE3)
        val control = control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server")
        control.kick(game, "Bob")
        assertEquals(listOf("Alice"), game.players.map { it.name })
        control.console("sv_gravity 600")
        assertEquals("600", game.cvars["sv_gravity"])
    }
}
