package ru.renrilin.gscp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.server2.GameEngine
import app.ui.binding.FragmentEditBinding
import app.ui.binding.ServerConsoleBinding
import app.ui.list.FastCmdItem
import com.mikepenz.fastadapter.FastAdapter
import app.ui.settings.ServerDetailVM
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import standin.GameServerStandIn

/** The server's fast commands are edited in the edit form and offered by the control screen's console in their order. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FastCmdEditTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun anAddedAndMovedFastCommandIsOfferedInItsPlace() = GameServerStandIn().use { game ->
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The shadow connectivity manager gives the active network the internet capability before
        // the list opens.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        // The empty-list text means the list has loaded with no server, so the one server saved
        // here is the first row that openControl taps.
        RunningApp.waitFor("the empty list") { list.getString(R.string.srvlist_empty) in ScreenDump.texts(list) }
        list.findViewById<android.view.View>(R.id.fab).performClick()
        // The peek leaves the started intent in place; the next line takes it, and the same intent
        // is given back with the edit's result at the end.
        RunningApp.waitFor("the edit form") { shadowOf(list).peekNextStartedActivity() != null }
        val intent = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        val form = DataBindingUtil.getBinding<FragmentEditBinding>((edit.supportFragmentManager.fragments.first() as EditFrag).requireView())!!
        form.firstSpinner.setSelection(GameEngine.values().indexOf(GameEngine.SOURCE))
        shadowOf(Looper.getMainLooper()).idle()
        // No hosting panel: the console is the game's RCON.
        form.secondSpinner.setSelection(1)
        // The spinner reports a selection only when its position changes, so it goes to 1 and back
        // to 0, and the looper runs after each step so the form handles both.
        shadowOf(Looper.getMainLooper()).idle()
        form.secondSpinner.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        form.sixthEdit.setText("127.0.0.1")
        form.ninthEdit.setText(game.port.toString())
        form.tenthEdit.setText("secret")
        // The expected field text is built from this text, whose entries are joined by "; ".
        val defaults = form.buttonEdit.text.toString()
        println("== Fast commands field ==\n  $defaults")

        // The field opens the editor with the game's commands, one row each.
        form.buttonEdit.button.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val rows = find<RecyclerView>(dialog.window!!.decorView).single()
        RunningApp.waitFor("the commands in the editor") { "status" in ScreenDump.texts(rows) }
        // The count is taken before the new row is added, so the new row sits at adapter position
        // count; with 5 commands it is at 5 and moves to 4.
        val count = rows.adapter!!.itemCount
        dialog.getActionButton(WhichButton.NEUTRAL).performClick()
        RunningApp.waitFor("the empty row") { rows.findViewHolderForAdapterPosition(count) != null }
        find<EditText>(rows.findViewHolderForAdapterPosition(count)!!.itemView).single().setText("say hello")
        shadowOf(Looper.getMainLooper()).idle()
        // Dragged up: the list's drag helper moves the row over the one above it.
        val helper = rows.getItemDecorationAt(0) as ItemTouchHelper
        // ItemTouchHelper has no getter for its callback, so reflection reads the private
        // mCallback field, and the call to onMove does the work of a drag.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onMove(rows, rows.findViewHolderForAdapterPosition(count)!!, rows.findViewHolderForAdapterPosition(count - 1)!!)
        shadowOf(Looper.getMainLooper()).idle()
        println("== Fast commands editor ==\n  " + ScreenDump.texts(rows).joinToString("\n  "))
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        RunningApp.waitFor("the editor to close") { !dialog.isShowing }
        // For a field text of "a; b; c", last is "c" and the expected text is "a; b; say hello;
        // c".
        val last = defaults.substringAfterLast("; ")
        assertEquals(defaults.substringBeforeLast("; ") + "; say hello; " + last, form.buttonEdit.text.toString())

        form.fab.performClick()
        RunningApp.waitFor("the form to save and close") { edit.isFinishing }
        assertEquals("say hello", RunningApp.storedServers().single().fastcmds.let { it[it.size - 2] })
        // The list receives the edit's result under its original intent, and onRefresh then
        // reloads it with the saved server.
        shadowOf(list).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(edit).resultIntent)
        list.createViewModel().onRefresh()

        val control = openControl(list)
        control.openTab(ServerDetailVM.Tab.CONSOLE)
        // The row scrolls sideways: its items are read from its list's adapter.
        val row = { DataBindingUtil.getBinding<ServerConsoleBinding>(control.supportFragmentManager.findFragmentByTag("ConsoleActions")!!.requireView())!!.recyclerView }
        // Each offered command is read as the data value of an adapter item; the result is empty
        // until the row's adapter is a FastAdapter.
        val offered = { (row().adapter as? FastAdapter<*>)?.let { a -> (0 until a.itemCount).map { (a.getItem(it) as FastCmdItem).data.value } }.orEmpty() }
        // The fragment's view is checked first because row() uses !! on that fragment and its
        // binding.
        control.runUntil("the fast commands") { control.supportFragmentManager.findFragmentByTag("ConsoleActions")?.view != null && "say hello" in offered() }
        println("== Console actions ==\n  " + offered().joinToString("\n  "))
        assertEquals(form.buttonEdit.text.toString(), offered().joinToString("; "))
    }
}
