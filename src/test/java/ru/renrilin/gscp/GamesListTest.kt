package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.server2.GameEngine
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
import ru.renrilin.gscp.mvvm.view.frags.GamesFrag
import ru.renrilin.gscp.mvvm.view.frags.HostingsFrag

/** The supported games and hostings lists, opened from the edit form, show each one's features and pick the form's game or hosting. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class GamesListTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun theGamesListShowsEachGamesFeaturesAndItsPickIsTheFormsGame() {
        // The button beside the choices opens the list on the form's game, a new server's Source.
        val (edit, frag, form, dialog) = openPicker { it.firstIconButton }
        assertEquals(edit.getString(R.string.dialog_games_title), ScreenDump.texts(dialog.view).first())
        val games = edit.supportFragmentManager.fragments.filterIsInstance<GamesFrag>().single()
        val pane = DataBindingUtil.getBinding<TabsPagerBinding>(games.requireView())!!
        fun shown() = ScreenDump.texts(dialog.getCustomView())
        // Source's features: through RCON, SourceMod and its log, among others.
        val addons = edit.getString(R.string.game_indicator_addons_manager)
        val log = edit.getString(R.string.game_indicator_log_listen)
        RunningApp.waitFor("Source's features") { addons in shown() }
        for (feature in listOf(R.string.game_indicator_console, R.string.game_indicator_players_actions,
                R.string.game_indicator_map_change, R.string.game_indicator_log_listen))
            assertTrue(edit.getString(feature) in shown())

        // A tap on Terraria's row shows its features instead: players and console, no addons or log.
        val terraria = GameEngine.values().indexOf(GameEngine.TERRARIA)
        pane.recyclerView.scrollToPosition(terraria)
        RunningApp.waitFor("Terraria's row") { pane.recyclerView.findViewHolderForAdapterPosition(terraria) != null }
        pane.recyclerView.findViewHolderForAdapterPosition(terraria)!!.itemView.performClick()
        RunningApp.waitFor("Terraria's features") { addons !in shown() }
        assertFalse(log in shown())
        assertTrue(edit.getString(R.string.game_indicator_players_actions) in shown())
        assertEquals("terraria", games.viewModel.selectedKey)

        // OK: the form takes the game, its spinner shows it and its default port fills the field.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(terraria, form.firstSpinner.selectedItemPosition)
        assertEquals("terraria", frag.viewModel.selectedServer.value!!.cfg.game)
        assertEquals(GameEngine.TERRARIA.configClass.java.newInstance().defServerPort.toString(), form.ninthEdit.text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theHostingsListShowsEachPanelsFeaturesAndItsPickIsTheFormsHosting() {
        // The third icon button opens the panels' list on the form's panel: a new server has none.
        val (edit, frag, form, dialog) = openPicker { it.thirdIconButton }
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
        fun tap(row: Int) {
            pane.recyclerView.scrollToPosition(row)
            RunningApp.waitFor("row $row") { pane.recyclerView.findViewHolderForAdapterPosition(row) != null }
            pane.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
        RunningApp.waitFor("the panels' rows") { pane.recyclerView.childCount > 0 }
        assertFalse(actions in shown())
        tap(HostingPanel.MYARENA.ordinal)
        RunningApp.waitFor("MyArena's features") { map in shown() }
        for (feature in listOf(actions, console, rental, performance)) assertTrue(feature in shown())

        // A tap on Open Game Panel's row: it starts, stops and restarts the server and has a console, nothing more.
        val ogp = HostingPanel.OGP.ordinal
        tap(ogp)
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

        // The next picker opened in the same form lists its rows as the first did.
        form.firstIconButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val games = ShadowDialog.getLatestDialog() as MaterialDialog
        RunningApp.waitFor("the games' rows") { edit.getString(R.string.game_indicator_addons_manager) in ScreenDump.texts(games.getCustomView()) }
    }

    /**
     * From the list's add button to the edit form, then the picker that the form's button opens:
     * the edit screen, its form fragment and binding, and the picker's dialog.
     */
    private fun openPicker(button: (FragmentEditBinding) -> View): Picker {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val empty = list.getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(list) }
        list.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = Robolectric.buildActivity(EditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val frag = edit.supportFragmentManager.fragments.first { it is EditFrag } as EditFrag
        val form = DataBindingUtil.getBinding<FragmentEditBinding>(frag.requireView())!!
        button(form).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return Picker(edit, frag, form, ShadowDialog.getLatestDialog() as MaterialDialog)
    }

    private data class Picker(val edit: EditActivity, val frag: EditFrag, val form: FragmentEditBinding, val dialog: MaterialDialog)
}
