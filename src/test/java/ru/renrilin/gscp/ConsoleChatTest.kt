package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ServerConsoleBinding
import app.ui.settings.ServerDetailVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import standin.GameServerStandIn
import java.time.Duration

/** J7 console and J8 chat: the control screen's console and chat tabs against the stand-in game server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsoleChatTest {

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    /** Runs the looper, the bindings and a layout pass of the unattached control screen until done. */
    private fun ControlActivity.runUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            binder.executePendingBindings()
            window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            all(window.decorView).forEach { v -> DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(v)?.executePendingBindings() }
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
    }

    /** Opens the server from the list, then the given tab of its control screen. */
    private fun openTab(game: GameServerStandIn, tab: ServerDetailVM.Tab): ControlActivity {
        addServer(game.port)
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        RefreshTest.waitFor(list) { "Stand-in server" in it.joinToString() }
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val intent = shadowOf(list).nextStartedActivity
        // As in ControlScreenTest: not made visible, its bindings are run here.
        val control = Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume().get()
        control.runUntil("the header") { "Stand-in server" in ScreenDump.texts(control.window.decorView).joinToString() }
        all(control.window.decorView).filterIsInstance<BottomNavigationViewEx>().single()
            .findViewById<View>(tab.ordinal).performClick()
        return control
    }

    private fun ControlActivity.page(tag: String): View = supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    @After
    fun tearDown() = RunningApp.reset()

    /** J7: a command typed in the console tab runs on the stand-in and its answer shows in the output. */
    @Test
    fun aTypedConsoleCommandsOutputShows() = GameServerStandIn().use { game ->
        val control = openTab(game, ServerDetailVM.Tab.CONSOLE)
        control.runUntil("the console") { control.supportFragmentManager.findFragmentByTag("ConsoleActions")?.view != null }
        val actions = DataBindingUtil.getBinding<ServerConsoleBinding>(control.page("ConsoleActions"))!!
        control.runUntil("the send button") { actions.leadingButton.isEnabled }
        actions.autoCompleteText.setText("mp_timelimit 45")
        actions.leadingButton.performClick()
        control.runUntil("the command's answer") { game.cvars["mp_timelimit"] == "45" }
        actions.autoCompleteText.setText("status")
        actions.leadingButton.performClick()
        control.runUntil("the status output") { ScreenDump.texts(control.page("CONSOLE")).any { "hostname: Stand-in server" in it } }
        println("== Console tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
        val output = ScreenDump.texts(control.page("CONSOLE")).joinToString("\n")
        assertTrue(output, "> status" in output)
        // The field is left empty for the next command.
        assertEquals("", actions.autoCompleteText.text.toString())
    }
}
