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
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity

/** J2: add a server from the list's add button through the edit form; the form's validation. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AddServerTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Opens the edit form the way the list's add button does; returns the list, the intent and the form. */
    private fun openAddForm(): Triple<ListActivity, android.content.Intent, EditActivity> {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val empty = list.getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(list) }
        list.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component?.className)
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        return Triple(list, intent, edit)
    }

    private fun form(edit: EditActivity): FragmentEditBinding {
        val frag = edit.supportFragmentManager.fragments.first() as EditFrag
        return DataBindingUtil.getBinding(frag.requireView())!!
    }

    @Test
    fun addedServerIsStoredAndListed() {
        val (list, intent, edit) = openAddForm()
        val form = form(edit)
        ScreenDump.show(edit, "edit")
        // The form of a new server starts with the first game's default port; picking a game sets its own.
        assertEquals("27015", form.ninthEdit.text.toString())
        form.firstSpinner.setSelection(GameEngine.values().indexOf(GameEngine.SAMP))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("7777", form.ninthEdit.text.toString())
        form.sixthEdit.setText("localhost")
        form.ninthEdit.setText("7778")
        form.tenthEdit.setText("s3cret")
        form.fab.performClick()
        RunningApp.waitFor("the form to save and close") { edit.isFinishing }

        val result = shadowOf(edit)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val stored = RunningApp.storedServers().single()
        assertEquals(stored.id, result.resultIntent.getLongExtra("ru.renrilin.gscpkey_id", -1L))
        assertEquals("localhost", stored.cfg.ips.getValue(ServerConfig.AddressSource.MAIN))
        assertEquals("samp", stored.cfg.game)
        assertEquals(7778, stored.cfg.ports.getValue(ServerConfig.PortSource.MAIN))
        // The password is stored encrypted and reads back as typed.
        assertNotEquals("s3cret", stored.cfg.rconPass)
        assertEquals("s3cret", stored.cfg.rconPassDecrypted)

        // The list gets the form's result and shows the new server.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, result.resultIntent)
        RunningApp.waitFor("the server in the list") { ScreenDump.texts(list).any { "localhost:7778" in it } }
    }

    @Test
    fun badFieldsKeepTheFormOpen() {
        val (_, _, edit) = openAddForm()
        val form = form(edit)
        form.sixthEdit.setText("")
        form.tenthEdit.setText("s3cret")
        form.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(edit.getString(R.string.parsed_error_invalidip), ShadowToast.getTextOfLatestToast())
        // A port out of range is refused the same way.
        form.sixthEdit.setText("localhost")
        form.ninthEdit.setText("70000")
        form.fab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(edit.getString(R.string.parsed_error_invalidport), ShadowToast.getTextOfLatestToast())
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(edit.isFinishing)
        // Back asks whether to save; discarding leaves without a server.
        edit.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edit.isFinishing)
        assertTrue(RunningApp.storedServers().isEmpty())
    }
}
