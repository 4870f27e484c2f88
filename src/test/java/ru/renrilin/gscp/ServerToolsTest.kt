/*
 * Exercises the control screen against a live game server from GameServerStandIn, for server
 * variables and console fast commands. The first test stores the server with
 * RefreshTest.addServer, refreshes the variables, then reads and sets sv_gravity through its
 * dialog, and last sets it after it has been removed on the server. The second test adds the
 * server through the real list and edit form, so the fast commands stored are the ones the app
 * attaches, then taps "status" in the console tab. The test and the game server's own thread both
 * touch game.cvars, so each access is inside synchronized(game).
 */
package ru.renrilin.gscp

import android.widget.EditText
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.server2.GameEngine
import app.ui.binding.ServerConsoleBinding
import app.ui.settings.ServerDetailVM
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import app.ui.binding.FragmentEditBinding
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import standin.GameServerStandIn

/** The server's variables and its fast commands, from the control screen against the stand-in game server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerToolsTest {

    /**
     * reset waits for running refreshes to end, then clears Koin, the listeners and WorkManager,
     * so no test's servers reach the next one.
     */
    @After
    fun tearDown() = RunningApp.reset()

    /** The row of a page's list that shows the given text. */
    private fun ControlActivity.row(page: String, text: String): View {
        // Collects the children of every list found under the page's fragment and returns the
        // first one whose visible texts contain the text. first throws when no row matches.
        return find<RecyclerView>(supportFragmentManager.findFragmentByTag(page)!!.requireView())
            .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }.first { text in ScreenDump.texts(it) }
    }

    /** A variable of the info list opens its dialog, which reads its value from the server and sets a new one there. */
    @Test
    fun theVariableDialogReadsAndSetsAVariable() = GameServerStandIn().use { game ->
        addServer(game.port)
        val control = openControl()
        // The full refresh is what loads the server's variables into the info page.
        control.tapMenu(R.string.srvctrl_action_fullrefresh)
        control.runUntil("the variables") { "sv_gravity" in ScreenDump.texts(control.window.decorView) }
        // Changed on the server since the refresh: the dialog reads it anew.
        synchronized(game) { game.cvars["sv_gravity"] = "600" }
        // The dialog shown before the click is kept so runUntilDialog can tell when a new one
        // appears.
        val shown = ShadowDialog.getLatestDialog()
        control.row("INFO", "sv_gravity").performClick()
        control.runUntilDialog(shown, "the variable dialog")
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog must show "600", the value on the server, not the value the list cached from
        // the refresh.
        control.runUntil("the value read") { "600" in ScreenDump.texts(dialog.window!!.decorView).joinToString() }
        println("== Variable dialog ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        // The variable dialog has exactly one text field, and single fails otherwise.
        find<EditText>(dialog.window!!.decorView).single().setText("400")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // The new value has to reach the game server's own table, read under the same lock its
        // thread uses.
        control.runUntil("the new value on the server") { synchronized(game) { game.cvars["sv_gravity"] } == "400" }
        // After a successful set, the row in the info list shows the new value too.
        control.runUntil("the new value in the list") { "400" in ScreenDump.texts(control.row("INFO", "sv_gravity")) }

        // Gone from the server since: its "Unknown command" reply is told as not found and the row keeps its value.
        val again = ShadowDialog.getLatestDialog()
        control.row("INFO", "sv_gravity").performClick()
        control.runUntilDialog(again, "the variable dialog")
        val removed = ShadowDialog.getLatestDialog() as MaterialDialog
        control.runUntil("the value read") { "400" in ScreenDump.texts(removed.window!!.decorView).joinToString() }
        // The variable is removed only after the dialog has read 400, so it is the set, not the
        // read, that meets the missing variable.
        synchronized(game) { game.cvars.remove("sv_gravity") }
        find<EditText>(removed.window!!.decorView).single().setText("300")
        removed.getActionButton(WhichButton.POSITIVE).performClick()
        // The toast text only has to contain the not-found string.
        control.runUntil("the error") { ShadowToast.getTextOfLatestToast()?.contains(control.getString(R.string.dialog_variable_notfound)) == true }
        // The failed set leaves the row at its last good value.
        assertTrue("400" in ScreenDump.texts(control.row("INFO", "sv_gravity")))
    }

    /** Adds the stand-in as a Source server through the list's add button and the edit form. */
    private fun addThroughForm(port: Int): ListActivity {
        // The device is online, as RefreshTest.addServer sets it.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // This is the same network setup as RefreshTest.addServer, done here because this path
        // saves through the form.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        // The add button is used only once the list has loaded and shows its empty state.
        RunningApp.waitFor("the empty list") { list.getString(R.string.srvlist_empty) in ScreenDump.texts(list) }
        list.findViewById<View>(R.id.fab).performClick()
        // The click starts the edit screen asynchronously, so the test waits until an intent is
        // recorded before taking it.
        RunningApp.waitFor("the edit form") { shadowOf(list).peekNextStartedActivity() != null }
        val intent = shadowOf(list).nextStartedActivity
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        val form = DataBindingUtil.getBinding<FragmentEditBinding>((edit.supportFragmentManager.fragments.first() as EditFrag).requireView())!!
        // The engine spinner's positions are taken to follow the order of GameEngine.values().
        form.firstSpinner.setSelection(GameEngine.values().indexOf(GameEngine.SOURCE))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // No hosting panel: the console is the game's RCON.
        form.secondSpinner.setSelection(1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A Spinner reports a selection only when it changes, so moving to 1 and back makes
        // position 0 reach the form's listener.
        form.secondSpinner.setSelection(0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        form.sixthEdit.setText("127.0.0.1")
        form.ninthEdit.setText(port.toString())
        // The password is "secret", the same value addServer stores encrypted.
        form.tenthEdit.setText("secret")
        form.fab.performClick()
        RunningApp.waitFor("the form to save and close") { edit.isFinishing }
        // Prints the fast commands the app stored for the new server, for inspection.
        println("== Stored fast commands ==\n  " + RunningApp.storedServers().single().fastcmds)
        // The form's OK result goes back to the list as if the edit screen had returned.
        shadowOf(list).receiveResult(intent, android.app.Activity.RESULT_OK, shadowOf(edit).resultIntent)
        // The refresh fetches the newly added server's status before the control screen opens.
        list.createViewModel().onRefresh()
        return list
    }

    /** A server added in the app has its game's fast commands; the console tab lists them and a tap runs one on the server. */
    @Test
    fun aFastCommandRunsOnTheServer() = GameServerStandIn().use { game ->
        val control = openControl(addThroughForm(game.port))
        control.openTab(ServerDetailVM.Tab.CONSOLE)
        control.runUntil("the fast commands") {
            // The console's fast-command fragment may not exist yet, so a missing fragment or view
            // counts as not ready.
            control.supportFragmentManager.findFragmentByTag("ConsoleActions")?.view?.let { "status" in ScreenDump.texts(it) } == true
        }
        val actions = DataBindingUtil.getBinding<ServerConsoleBinding>(control.supportFragmentManager.findFragmentByTag("ConsoleActions")!!.requireView())!!
        println("== Console actions ==\n  " + ScreenDump.texts(actions.root).joinToString("\n  "))
        // The console list is disabled until the console can take commands; a tap before that
        // would do nothing.
        control.runUntil("the console to be ready") { actions.recyclerView.isEnabled }
        control.row("ConsoleActions", "status").performClick()
        control.runUntil("the command's output") { ScreenDump.texts(control.window.decorView).any { "hostname: Stand-in server" in it } }
        val output = ScreenDump.texts(control.window.decorView).joinToString("\n")
        println("== Console ==\n$output")
        // The output must hold the echoed command followed at once by the server's first reply
        // line.
        assertTrue(output, "> status\nhostname: Stand-in server" in output)
    }
}
