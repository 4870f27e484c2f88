package ru.renrilin.gscp

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.rcon.GameImpl
import app.server2.GameEngine
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.encrypt
import app.server5.ServerInfo
import app.serverconfig.ServerShortcuts
import app.ui.binding.FragmentEditBinding
import app.ui.binding.PlayerRowBindingBase
import app.ui.binding.SearchProgressBinding
import app.ui.settings.ServerDetailVM
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import dbclient.DatabaseClient
import dbclient.PutServerJob
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import standin.GameServerStandIn
import standin.GameServerStandIn.Dialect
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Each game family runs through its own protocol against the stand-in game server: the list
 * refreshes a server of that game with the stand-in's name, map and players; the control screen
 * kicks a player and runs a console command where the game offers them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameFamiliesTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Stores a server of the game at the stand-in, as the edit form stores it: password encrypted. */
    private fun store(game: GameServerStandIn, engine: GameEngine, port: Int = game.port, web: Boolean = false,
                      password: String = game.rconPassword, webPassword: String = game.webPassword): Long {
        // The device is online: its active network reaches the internet.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val cfg = ServerConfig(game = engine.engineName, hosting = "")
        cfg.ips.putByKey(ServerConfig.AddressSource.MAIN, "127.0.0.1")
        cfg.ports.putByKey(ServerConfig.PortSource.MAIN, port)
        cfg.ports.putByKey(ServerConfig.PortSource.RCON, game.port)
        cfg.rconPass = password.encrypt(ServerShortcuts.rconKey.value)
        if (web) {
            cfg.ips.putByKey(ServerConfig.AddressSource.WEB, "127.0.0.1")
            cfg.ports.putByKey(ServerConfig.PortSource.WEB, game.webPort)
            cfg.webLogin = game.webLogin
            cfg.webPass = webPassword.encrypt(ServerShortcuts.webPassKey.value)
        }
        val database: DatabaseClient = GlobalContext.get().get()
        var id = 0L
        thread { id = PutServerJob(database, Server(cfg = cfg, info = ServerInfo())).run() }.join()
        return id
    }

    /** Opens the stored server's edit form, with the extras the list's edit button gives it. */
    private fun edit(id: Long): Pair<EditFrag, FragmentEditBinding> {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditActivity::class.java)
            .putExtra("ru.renrilin.gscpkey_add", false).putExtra("ru.renrilin.gscpkey_id", id)
        val frag = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get().supportFragmentManager.fragments.first() as EditFrag
        val form = DataBindingUtil.getBinding<FragmentEditBinding>(frag.requireView())!!
        RunningApp.waitFor("the stored server in the form") { !form.ninthEdit.text.isNullOrEmpty() }
        return frag to form
    }

    /** The form's check of the game side, until it ends; true when it reached the server. */
    private fun check(edit: Pair<EditFrag, FragmentEditBinding>): Boolean {
        edit.second.secondButton.performClick()
        RunningApp.waitFor("the check") { edit.first.viewModel.state.value?.complete == true }
        return edit.first.viewModel.state.value?.completePercent == 100
    }

    /** Opens the list, which refreshes the server, and waits for the texts it must show. */
    private fun refreshed(vararg shown: String): ListActivity {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        try {
            RunningApp.waitFor("the list") { shown.all { it in ScreenDump.texts(list).joinToString() } }
        } catch (e: AssertionError) {
            throw AssertionError("the list shows no ${shown.toList()}: " + ScreenDump.texts(list), e)
        }
        val texts = ScreenDump.texts(list)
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
            for (view in all(window.decorView)) DataBindingUtil.getBinding<ViewDataBinding>(view)?.executePendingBindings()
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
    private fun ControlActivity.kick(game: GameServerStandIn, player: String): List<String> {
        tab(ServerDetailVM.Tab.PLAYERS)
        runUntil("the players") { ScreenDump.texts(window.decorView).containsAll(game.players.map { it.name }) }
        val shown = ShadowDialog.getLatestDialog()
        val list = all(supportFragmentManager.findFragmentByTag("PLAYERS")!!.requireView()).filterIsInstance<RecyclerView>().single()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { player in ScreenDump.texts(it) }
        DataBindingUtil.getBinding<PlayerRowBindingBase>(row)!!.kickButton.performClick()
        runUntil("the kick dialog") { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val texts = ScreenDump.texts(dialog.window!!.decorView)
        println("== Kick dialog ==\n  " + texts.joinToString("\n  "))
        all(dialog.window!!.decorView).filterIsInstance<EditText>().singleOrNull()?.setText("flooding")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        runUntil("the kick") { game.players.none { it.name == player } }
        return texts
    }

    /** Types a command in the console tab, sends it, and waits for its reply in the output. */
    private fun ControlActivity.console(command: String, reply: String = "") {
        tab(ServerDetailVM.Tab.CONSOLE)
        fun actions() = all(window.decorView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? SearchProgressBinding }
        runUntil("the console") { actions().isNotEmpty() }
        val actions = actions().single()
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

    /** Quake 2 (its status query, the rcon status table): kick by the player's number. */
    @Test
    fun quake2() = GameServerStandIn(dialect = Dialect.QUAKE2).use { game ->
        store(game, GameEngine.QUAKE2)
        control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server").kick(game, "Bob")
        assertEquals(listOf("Alice"), game.players.map { it.name })
    }

    /** Enemy Territory (getstatus read by its own parser, Quake-style rcon): kick by name. */
    @Test
    fun enemyTerritory() = GameServerStandIn(dialect = Dialect.QUAKE3).use { game ->
        store(game, GameEngine.ET)
        control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server").kick(game, "Alice")
        assertEquals(listOf("Bob"), game.players.map { it.name })
    }

    /** QuakeWorld (its status query and "n" rcon): no kick; a map change through the console. */
    @Test
    fun quakeWorld() = GameServerStandIn(dialect = Dialect.QUAKEWORLD).use { game ->
        store(game, GameEngine.QUAKEW)
        control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server").console("map de_inferno")
        assertEquals("de_inferno", game.map)
    }

    /** Sven Co-op (A2S and GoldSrc's challenge rcon over UDP): kick, and the console's status. */
    @Test
    fun svenCoop() = GameServerStandIn().use { game ->
        store(game, GameEngine.SVENCOOP)
        val control = control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server")
        control.kick(game, "Bob")
        control.console("status", "\"Alice\"")
        assertEquals(listOf("Alice"), game.players.map { it.name })
    }

    /** SA-MP (its UDP query and rcon): kick by id, and a console command. */
    @Test
    fun samp() = GameServerStandIn().use { game ->
        store(game, GameEngine.SAMP)
        val control = control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server")
        control.kick(game, "Bob")
        control.console("changelevel de_inferno")
        assertEquals("de_inferno", game.map)
    }

    /**
     * Terraria (TShock REST): the status needs no token; the form's check makes one and the form
     * keeps it; with it the players, a kick by a name with a space and a raw console command.
     */
    @Test
    fun terraria() = GameServerStandIn().use { game ->
        game.players += GameServerStandIn.Player(4, "Big Bob", 1, "STEAM_0:0:1003", 40)
        val id = store(game, GameEngine.TERRARIA, web = true)
        refreshed("Stand-in server", "de_dust2", "3/16")
        val edit = edit(id)
        assertTrue(check(edit))
        edit.second.fab.performClick()
        RunningApp.waitFor("the form to save and close") { edit.first.requireActivity().isFinishing }
        val control = control(refreshed("Stand-in server", "de_dust2", "3/16"), "Stand-in server")
        control.kick(game, "Big Bob")
        assertEquals(listOf("Alice", "Bob"), game.players.map { it.name })
        control.console("playing", "Alice")
    }

    /** Palworld (REST with basic auth; Source RCON for the console): kick by Steam id, ShowPlayers. */
    @Test
    fun palworld() = GameServerStandIn().use { game ->
        store(game, GameEngine.PALWORLD, web = true)
        val control = control(refreshed("Stand-in server", "2/16"), "Stand-in server")
        control.kick(game, "Bob")
        control.console("ShowPlayers", "Alice,2,STEAM_0:1:1001")
    }

    /** ARK (A2S, Source RCON on its own port): the console's player list. */
    @Test
    fun ark() = GameServerStandIn().use { game ->
        store(game, GameEngine.ARK)
        control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server").console("listplayers", "1. Bob")
    }

    /** Project Zomboid (Source RCON, one connection a command): kickuser, and the console's players. */
    @Test
    fun zomboid() = GameServerStandIn().use { game ->
        store(game, GameEngine.ZOMBOID)
        val control = control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server")
        control.kick(game, "Bob")
        control.console("players", "-Alice")
    }

    /**
     * Valheim (A2S on its query port, the game port plus one): the list reads the query port that
     * the form offers; the form's check finds the server from the game port too.
     */
    @Test
    fun valheim() = GameServerStandIn().use { game ->
        val id = store(game, GameEngine.VALHEIM)
        refreshed("Stand-in server", "2/16")
        val edit = edit(id)
        edit.second.ninthEdit.setText((game.port - 1).toString())
        assertTrue(check(edit))
    }

    /** Killing Floor (the UT2 query): name, map and players. */
    @Test
    fun killingFloor() {
        GameServerStandIn().use { game ->
            store(game, GameEngine.KF)
            refreshed("Stand-in server", "de_dust2", "2/16")
        }
    }

    /** Garry's Mod (A2S and Source RCON, moderated with ULX): ulx kick, and "ulx who" in the console. */
    @Test
    fun garrysModUlx() = GameServerStandIn().use { game ->
        store(game, GameEngine.GMOD)
        val control = control(refreshed("Stand-in server", "de_dust2", "2/16"), "Stand-in server")
        // The full refresh finds the server's addons: the bare "ulx" command answers.
        val fullRefresh = all(control.window.decorView).filterIsInstance<TextView>().single { it.text == control.getString(R.string.srvctrl_action_fullrefresh) }
        generateSequence<View>(fullRefresh) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        control.runUntil("the full refresh") { "sv_gravity" in ScreenDump.texts(control.window.decorView) }
        assertEquals("ULX (auto)", control.kick(game, "Bob").single { "auto" in it })
        control.console("ulx who", "2 Alice user")
    }

    /**
     * A wrong password fails the form's check with the authorization error, each protocol refusing
     * it its own way: Quake-style rcon's reply, TShock's token request, Palworld's HTTP 401.
     */
    @Test
    fun aWrongPasswordFailsTheChecksAuthorization() {
        val auth = RuntimeEnvironment.getApplication().getString(GameImpl.ConnectionErrorType.AUTH.messageRes)
        for ((engine, dialect) in listOf(GameEngine.QUAKE3 to Dialect.QUAKE3, GameEngine.TERRARIA to Dialect.VALVE, GameEngine.PALWORLD to Dialect.VALVE)) {
            GameServerStandIn(dialect = dialect).use { game ->
                val edit = edit(store(game, engine, web = engine != GameEngine.QUAKE3, password = "wrong", webPassword = "wrong"))
                assertFalse(engine.name, check(edit))
                assertEquals(engine.name, auth, edit.first.viewModel.state.value?.errorText)
            }
        }
    }
}
