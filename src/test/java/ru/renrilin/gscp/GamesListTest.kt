package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.server2.GameEngine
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

/** J20: the supported games list, opened from the edit form, shows each game's features and picks the form's game. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class GamesListTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun theGamesListShowsEachGamesFeaturesAndItsPickIsTheFormsGame() {
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        val empty = list.getString(R.string.srvlist_empty)
        RunningApp.waitFor("the empty list") { empty in ScreenDump.texts(list) }
        list.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val edit = Robolectric.buildActivity(EditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val frag = edit.supportFragmentManager.fragments.first { it is EditFrag } as EditFrag
        val form = DataBindingUtil.getBinding<FragmentEditBinding>(frag.requireView())!!

        // The button beside the choices opens the list on the form's game, a new server's Source.
        form.firstIconButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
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
}
