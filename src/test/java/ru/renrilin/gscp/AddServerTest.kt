package ru.renrilin.gscp

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.server2.GameEngine
import app.server5.ServerConfig
import app.ui.binding.FragmentEditBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import androidx.recyclerview.widget.RecyclerView
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/** Add servers from the list's add button through the edit form; the form's validation. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AddServerTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Starts the list on an empty database. */
    private fun startList(): ActivityController<ListActivity> {
        val controller = Robolectric.buildActivity(ListActivity::class.java).setup()
        val empty = controller.get().getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(controller.get()) }
        return controller
    }

    /** Opens the edit form the way the list's add button does; returns the intent and the form. */
    private fun openAddForm(list: ListActivity): Pair<android.content.Intent, EditActivity> {
        list.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component?.className)
        return intent to Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
    }

    private fun form(edit: EditActivity): FragmentEditBinding {
        val frag = edit.supportFragmentManager.fragments.first() as EditFrag
        return DataBindingUtil.getBinding(frag.requireView())!!
    }

    /** Saves the open form and hands its result to the list, as the list's launcher gets it. */
    private fun saveInto(list: ListActivity, intent: android.content.Intent, edit: EditActivity) {
        form(edit).fab.performClick()
        RunningApp.waitFor("the form to save and close") { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
    }

    @Test
    fun twoServersOfTwoGamesAreStoredListedAndKept() {
        val controller = startList()
        val list = controller.get()
        val (intent, edit) = openAddForm(list)
        val form = form(edit)
        ScreenDump.show(edit, "edit")
        // Each field says what it holds.
        assertEquals(edit.getString(R.string.srvedit_label_address), form.sixthBoxes.labelText)
        assertEquals(edit.getString(R.string.srvedit_label_rcon_password), form.tenthPasswordBoxes.labelText)
        assertEquals(edit.getString(R.string.srvedit_label_game), form.firstSpinner.hint)
        assertTrue(edit.getString(R.string.srvedit_check_server) in ScreenDump.texts(edit))
        // A new server starts as a Source server with its default port, on no hosting panel ("—").
        assertEquals("27015", form.ninthEdit.text.toString())
        assertEquals(0, form.secondSpinner.selectedItemPosition)
        form.sixthEdit.setText("localhost")
        form.tenthEdit.setText("s3cret")
        saveInto(list, intent, edit)
        RunningApp.waitFor("the first server in the list") { ScreenDump.texts(list).any { "localhost:27015" in it } }

        // The second one is a Palworld server: picking the game sets its own ports, its REST API's too.
        val (intent2, edit2) = openAddForm(list)
        val form2 = form(edit2)
        form2.firstSpinner.setSelection(GameEngine.values().indexOf(GameEngine.PALWORLD))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("8211", form2.ninthEdit.text.toString())
        assertEquals("8212", form2.thirteenthEdit.text.toString())
        assertEquals(edit2.getString(R.string.srvedit_label_web_address), form2.twelfthBoxes.labelText)
        form2.sixthEdit.setText("127.0.0.1")
        form2.ninthEdit.setText("8311")
        form2.twelfthEdit.setText("127.0.0.1")
        saveInto(list, intent2, edit2)
        RunningApp.waitFor("both servers in the list") {
            ScreenDump.texts(list).let { texts -> texts.any { "localhost:27015" in it } && texts.any { "127.0.0.1:8311" in it } }
        }

        val stored = RunningApp.storedServers().associateBy { it.cfg.ips.getValue(ServerConfig.AddressSource.MAIN) }
        assertEquals(setOf("localhost", "127.0.0.1"), stored.keys)
        assertEquals(GameEngine.SOURCE.engineName, stored.getValue("localhost").cfg.game)
        // No panel, so its console and actions are the game server's.
        assertEquals("", stored.getValue("localhost").cfg.hosting)
        val palworld = stored.getValue("127.0.0.1").cfg
        assertEquals("palworld", palworld.game)
        assertEquals(8311, palworld.ports.getValue(ServerConfig.PortSource.MAIN))
        assertEquals("127.0.0.1", palworld.ips.getValue(ServerConfig.AddressSource.WEB))
        assertEquals(8212, palworld.ports.getValue(ServerConfig.PortSource.WEB))
        // The password is stored encrypted and reads back as typed.
        assertNotEquals("s3cret", stored.getValue("localhost").cfg.rconPass)
        assertEquals("s3cret", stored.getValue("localhost").cfg.rconPassDecrypted)

        // The list made anew (as after a restart) loads both from the database.
        controller.recreate()
        RunningApp.waitFor("both servers after the restart") {
            ScreenDump.texts(controller.get()).let { texts -> texts.any { "localhost:27015" in it } && texts.any { "127.0.0.1:8311" in it } }
        }

        // A third form's second icon button lists the saved servers; the one picked fills the form.
        val form3 = form(openAddForm(controller.get()).second)
        form3.secondIconButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        val rows = find<RecyclerView>(picker.getCustomView()).single()
        RunningApp.waitFor("the saved servers") { rows.childCount == 2 }
        (0 until rows.childCount).map(rows::getChildAt).single { row -> ScreenDump.texts(row).any { "127.0.0.1:8311" in it } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(picker.isShowing)
        assertEquals("127.0.0.1" to "8311", form3.sixthEdit.text.toString() to form3.ninthEdit.text.toString())
        assertEquals(GameEngine.values().indexOf(GameEngine.PALWORLD), form3.firstSpinner.selectedItemPosition)
    }

    @Test
    fun badFieldsKeepTheFormOpen() {
        val (_, edit) = openAddForm(startList().get())
        val form = form(edit)
        // The save button shows its icon.
        assertNotNull(form.fab.drawable)
        form.sixthEdit.setText("")
        form.tenthEdit.setText("s3cret")
        form.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The empty address is shown as the address field's error.
        assertEquals(edit.getString(R.string.parsed_error_invalidip), form.sixthEdit.error?.toString())
        // A port out of range is refused the same way, on the port field.
        form.sixthEdit.setText("localhost")
        form.ninthEdit.setText("70000")
        form.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(edit.getString(R.string.parsed_error_invalidport), form.ninthEdit.error?.toString())
        // An optional port is checked only when given: a bad web port is that field's error.
        form.ninthEdit.setText("27015")
        form.thirteenthEdit.setText("0")
        form.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(edit.getString(R.string.parsed_error_invalidport), form.thirteenthEdit.error?.toString())
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(edit.isFinishing)
        assertTrue(RunningApp.storedServers().isEmpty())
        // Back asks whether to save; discarding leaves without a server.
        edit.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.isFinishing)
        assertTrue(RunningApp.storedServers().isEmpty())
    }
}
