package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlayerRowBindingBase
import app.ui.settings.ServerDetailVM
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import standin.GameServerStandIn
import java.time.Duration

/** J6: the players tab lists the server's players; the kick, mute and ban dialogs act on them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerActionsTest {

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private inline fun <reified T : View> find(view: View): List<T> = all(view).filterIsInstance<T>()

    /** Runs the looper, the bindings and a layout pass of the unattached control screen until done. */
    private fun ControlActivity.runUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            binder.executePendingBindings()
            window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
    }

    private fun openControl(game: GameServerStandIn): ControlActivity {
        addServer(game.port)
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        RefreshTest.waitFor(list) { "Stand-in server" in it.joinToString() }
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        // As in ControlScreenTest: not made visible, its bindings are run here.
        val control = Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume().get()
        control.runUntil("the header") { "Stand-in server" in ScreenDump.texts(control.window.decorView).joinToString() }
        return control
    }

    @After
    fun tearDown() = RunningApp.reset()

    /** Opens the control screen's players tab, once the stand-in's players show in it. */
    private fun openPlayers(game: GameServerStandIn): ControlActivity {
        val control = openControl(game)
        val nav = find<BottomNavigationViewEx>(control.window.decorView).single()
        nav.findViewById<View>(ServerDetailVM.Tab.PLAYERS.ordinal).performClick()
        control.runUntil("the players") { ScreenDump.texts(control.window.decorView).containsAll(game.players.map { it.name }) }
        println("== Players tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
        return control
    }

    /** Taps one of the named player's row buttons, as its binding holds them, and returns the dialog that opens. */
    private fun ControlActivity.openDialog(player: String, button: (PlayerRowBindingBase) -> View): MaterialDialog {
        val shown = ShadowDialog.getLatestDialog()
        val list = find<RecyclerView>(supportFragmentManager.findFragmentByTag("PLAYERS")!!.requireView()).single()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { player in ScreenDump.texts(it) }
        button(DataBindingUtil.getBinding(row)!!).performClick()
        runUntil("the dialog") { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        println("== Dialog ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        return dialog
    }

    @Test
    fun kickingAPlayerWithAReasonRemovesItFromTheServer() = GameServerStandIn().use { game ->
        val control = openPlayers(game)
        val dialog = control.openDialog("Bob") { it.kickButton }
        find<EditText>(dialog.window!!.decorView).single().setText("flooding")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the kick") { game.players.none { it.name == "Bob" } }
        assertEquals(listOf("Alice"), game.players.map { it.name })
    }

    /** J6: the mute dialog runs its action and leaves the player on; the ban dialog bans a player. */
    @Test
    fun theMuteAndBanDialogsReachTheServer() = GameServerStandIn().use { game ->
        val control = openPlayers(game)
        // The screen's own model, as its delegate holds it.
        val vm = ControlActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(control).let { (it as Lazy<*>).value as ServerDetailVM }
        val states = mutableListOf<Any?>()
        vm.actionState.observeForever { states += (it as Pair<*, *>).first }
        val mute = control.openDialog("Alice") { it.muteButton }
        mute.getActionButton(WhichButton.POSITIVE).performClick()
        // The stand-in keeps no record of a mute, so only the action running and ending is seen here.
        control.runUntil("the mute") { ServerDetailVM.ActionState.LOADING_ACTION in states && states.last() == ServerDetailVM.ActionState.SHOW }
        assertEquals(listOf("Alice", "Bob"), game.players.map { it.name })

        val ban = control.openDialog("Bob") { it.banButton }
        ban.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the ban") { "STEAM_0:0:1002" in game.bans }
        assertEquals(listOf("STEAM_0:0:1002"), game.bans)
        assertEquals(listOf("Alice"), game.players.map { it.name })
    }

    /** J9: the floating menu's map change, with a map typed in its dialog, changes the server's map. */
    @Test
    fun theMapChangeDialogChangesTheServersMap() = GameServerStandIn().use { game ->
        val control = openControl(game)
        // The floating menu's items, as a tap reaches them.
        fun tap(label: Int) {
            val item = find<TextView>(control.window.decorView).single { it.text == control.getString(label) }
            generateSequence<View>(item) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        tap(R.string.srvctrl_action_fullrefresh)
        control.runUntil("the full refresh") { "sv_gravity" in ScreenDump.texts(control.window.decorView) }
        tap(R.string.srvctrl_action_map)
        control.runUntil("the map dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        println("== Map dialog ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        find<EditText>(dialog.window!!.decorView).single().setText("de_inferno")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the map change") { game.map == "de_inferno" }
        assertEquals("de_inferno", game.map)
    }
}
