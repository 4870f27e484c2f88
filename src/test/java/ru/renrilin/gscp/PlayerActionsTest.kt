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

/** J6: the players tab lists the server's players, and the kick dialog kicks one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerActionsTest {

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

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
        throw AssertionError("timed out waiting for $what: " + texts(window.decorView))
    }

    private fun openControl(game: GameServerStandIn): ControlActivity {
        addServer(game.port)
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        RefreshTest.waitFor(list) { "Stand-in server" in it.joinToString() }
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        // As in ControlScreenTest: not made visible, its bindings are run here.
        val control = Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume().get()
        control.runUntil("the header") { "Stand-in server" in texts(control.window.decorView).joinToString() }
        return control
    }

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun kickingAPlayerWithAReasonRemovesItFromTheServer() = GameServerStandIn().use { game ->
        val control = openControl(game)
        val nav = find<BottomNavigationViewEx>(control.window.decorView).single()
        nav.findViewById<View>(ServerDetailVM.Tab.PLAYERS.ordinal).performClick()
        control.runUntil("the players") { texts(control.window.decorView).containsAll(listOf("Alice", "Bob")) }
        println("== Players tab ==\n  " + texts(control.window.decorView).joinToString("\n  "))

        val list = find<RecyclerView>(control.supportFragmentManager.findFragmentByTag("PLAYERS")!!.requireView()).single()
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Bob" in texts(it) }
        // The row's kick button, as its binding holds it.
        DataBindingUtil.getBinding<PlayerRowBindingBase>(row)!!.kickButton.performClick()
        control.runUntil("the kick dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        println("== Kick dialog ==\n  " + texts(dialog.window!!.decorView).joinToString("\n  "))
        find<EditText>(dialog.window!!.decorView).single().setText("flooding")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the kick") { game.players.none { it.name == "Bob" } }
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
        control.runUntil("the full refresh") { "sv_gravity" in texts(control.window.decorView) }
        tap(R.string.srvctrl_action_map)
        control.runUntil("the map dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        println("== Map dialog ==\n  " + texts(dialog.window!!.decorView).joinToString("\n  "))
        find<EditText>(dialog.window!!.decorView).single().setText("de_inferno")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the map change") { game.map == "de_inferno" }
        assertEquals("de_inferno", game.map)
    }
}
