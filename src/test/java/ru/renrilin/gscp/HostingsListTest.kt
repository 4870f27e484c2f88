package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.server2.HostingPanel
import app.ui.binding.FragmentEditBinding
import app.ui.binding.TabsPagerBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import io.EditFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.renrilin.gscp.mvvm.view.activities.EditActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.gscp.mvvm.view.frags.HostingsFrag

/** J20: the supported hostings list, opened from the edit form, shows each panel's features and picks the form's hosting. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class HostingsListTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun theHostingsListShowsEachPanelsFeaturesAndItsPickIsTheFormsHosting() {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val empty = list.getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(list) }
        list.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = Robolectric.buildActivity(EditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val frag = edit.supportFragmentManager.fragments.first { it is EditFrag } as EditFrag
        val form = DataBindingUtil.getBinding<FragmentEditBinding>(frag.requireView())!!

        // The third icon button opens the panels' list on the form's panel, a new server's MyArena.
        form.thirdIconButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals(edit.getString(R.string.dialog_hosts_title), ScreenDump.texts(dialog.view).first())
        val hostings = edit.supportFragmentManager.fragments.filterIsInstance<HostingsFrag>().single()
        val pane = DataBindingUtil.getBinding<TabsPagerBinding>(hostings.requireView())!!
        fun shown() = ScreenDump.texts(dialog.getCustomView())
        // MyArena's panel runs the server, has a console, reports the rental and the load, changes the map.
        val actions = edit.getString(R.string.host_indicator_server_actions)
        val console = edit.getString(R.string.host_indicator_console)
        val rental = edit.getString(R.string.host_indicator_extra_info)
        val performance = edit.getString(R.string.host_indicator_performance)
        val map = edit.getString(R.string.host_indicator_map_change)
        RunningApp.waitFor("MyArena's features") { map in shown() }
        for (feature in listOf(actions, console, rental, performance)) assertTrue(feature in shown())

        // A tap on Open Game Panel's row: it starts, stops and restarts the server and has a console, nothing more.
        val ogp = HostingPanel.OGP.ordinal
        pane.recyclerView.scrollToPosition(ogp)
        RunningApp.waitFor("OGP's row") { pane.recyclerView.findViewHolderForAdapterPosition(ogp) != null }
        pane.recyclerView.findViewHolderForAdapterPosition(ogp)!!.itemView.performClick()
        RunningApp.waitFor("OGP's features") { map !in shown() }
        assertTrue(actions in shown() && console in shown())
        assertFalse(rental in shown() || performance in shown())
        assertEquals("ogp", hostings.viewModel.selectedKey)

        // OK: the form takes the panel and its spinner shows it, after the "no hosting" entry.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ogp", frag.viewModel.selectedServer.value!!.cfg.hosting)
        assertEquals(ogp + 1, form.secondSpinner.selectedItemPosition)
        assertFalse(dialog.isShowing)
    }
}
