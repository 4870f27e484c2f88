package ru.renrilin.gscp

import android.graphics.PixelFormat
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FormBinding3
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.renrilin.shared.views.MaterialSpinner
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import standin.GameServerStandIn

/** The players tab lists the server's players; the kick, mute and ban dialogs act on them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerActionsTest {

    private fun openControl(game: GameServerStandIn): ControlActivity {
        addServer(game.port)
        return openControl()
    }

    @After
    fun tearDown() = RunningApp.reset()

    /** Opens the control screen's players tab, once the stand-in's players show in it. */
    private fun openPlayers(game: GameServerStandIn): ControlActivity {
        val control = openControl(game)
        control.openTab(ServerDetailVM.Tab.PLAYERS)
        control.runUntil("the players") { ScreenDump.texts(control.window.decorView).containsAll(game.players.map { it.name }) }
        println("== Players tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
        return control
    }

    /** The named player's row, as its binding holds it. */
    private fun ControlActivity.playerRow(player: String): PlayerRowBindingBase {
        val list = find<RecyclerView>(supportFragmentManager.findFragmentByTag("PLAYERS")!!.requireView()).single()
        return DataBindingUtil.getBinding((0 until list.childCount).map { list.getChildAt(it) }.single { player in ScreenDump.texts(it) })!!
    }

    /** Taps one of the named player's row buttons and returns the dialog that opens. */
    private fun ControlActivity.openDialog(player: String, button: (PlayerRowBindingBase) -> View): MaterialDialog {
        val shown = ShadowDialog.getLatestDialog()
        button(playerRow(player)).performClick()
        runUntilDialog(shown, "the dialog")
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        println("== Dialog ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        return dialog
    }

    @Test
    fun kickingAPlayerWithAReasonRemovesItFromTheServer() = GameServerStandIn().use { game ->
        val control = openPlayers(game)
        // A closed row shows only the player: its surface hides the kick, ban and mute buttons, which show their art when open.
        val row = control.playerRow("Bob")
        assertEquals(PixelFormat.OPAQUE, row.rootLayout.background?.opacity)
        assertTrue(listOf(row.kickButton, row.banButton, row.muteButton).all { it.drawable != null })
        val dialog = control.openDialog("Bob") { it.kickButton }
        find<EditText>(dialog.window!!.decorView).single().setText("flooding")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the kick") { game.players.none { it.name == "Bob" } }
        assertEquals(listOf("Alice"), game.players.map { it.name })
        // The toolbar's refresh shows the list without the player.
        shadowOf(control).clickMenuItem(R.id.action_refresh)
        control.runUntil("Bob gone from the list") { "Bob" !in ScreenDump.texts(control.window.decorView) }
        // The kick takes no reason as well: the dialog refuses none (its game allows a reason, it
        // does not ask for one) and the engine's kick goes out without it.
        val noReason = control.openDialog("Alice") { it.kickButton }
        assertEquals("", find<EditText>(noReason.window!!.decorView).single().text.toString())
        noReason.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the kick without a reason") { game.players.isEmpty() }
    }

    /** The mute dialog runs its action and leaves the player on; the ban dialog bans a player. */
    @Test
    fun theMuteAndBanDialogsReachTheServer() = GameServerStandIn().use { game ->
        val control = openPlayers(game)
        // The screen's own model, as its delegate holds it.
        val vm = ControlActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(control).let { (it as Lazy<*>).value as ServerDetailVM }
        val states = mutableListOf<Any?>()
        vm.actionState.observeForever { states += (it as Pair<*, *>).first }
        val mute = control.openDialog("Alice") { it.muteButton }
        // SourceComms' mute takes a duration: "Other…" asks for the minutes, and none typed is refused.
        val muteForm = DataBindingUtil.findBinding<FormBinding3>(find<MaterialSpinner>(mute.window!!.decorView).first())!!
        muteForm.thirdSpinner.setSelection(1)
        control.runUntil("the durations") { muteForm.secondSpinner.isShown }
        muteForm.secondSpinner.setSelection(5)
        control.runUntil("the minutes field") { muteForm.descEdit.isShown }
        muteForm.descEdit.setText("")
        mute.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the refusal") { ShadowToast.getTextOfLatestToast()?.contains(control.getString(R.string.dialog_action_time_error_mute)) == true }
        assertTrue(mute.isShowing)
        muteForm.descEdit.setText("10")
        mute.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the mute") { "Alice" in game.muted && states.last() == ServerDetailVM.ActionState.SHOW }
        assertTrue(ServerDetailVM.ActionState.LOADING_ACTION in states)
        assertEquals(listOf("Alice", "Bob"), game.players.map { it.name })

        val ban = control.openDialog("Bob") { it.banButton }
        val banTime = DataBindingUtil.findBinding<FormBinding3>(find<MaterialSpinner>(ban.window!!.decorView).first())!!.secondSpinner
        assertEquals(ban.context.resources.getStringArray(R.array.dialog_action_time).toList(), (0 until banTime.adapter.count).map { banTime.adapter.getItem(it).toString() })
        banTime.setSelection(3)
        ban.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the ban") { "STEAM_0:0:1002" in game.bans }
        assertEquals(1440, game.banMinutes["STEAM_0:0:1002"])
        assertEquals(listOf("STEAM_0:0:1002"), game.bans)
        assertEquals(listOf("Alice"), game.players.map { it.name })
    }

    /** The floating menu's map change, with a map typed in its dialog, changes the server's map. */
    @Test
    fun theMapChangeDialogChangesTheServersMap() = GameServerStandIn().use { game ->
        val control = openControl(game)
        // Until a full refresh has found the server's RCON working, the map change is not offered:
        // its dialog would have no map type to list.
        assertEquals(listOf(R.string.srvctrl_action_edit, R.string.srvctrl_action_fullrefresh).map { control.getString(it) }, control.menuLabels())
        control.tapMenu(R.string.srvctrl_action_fullrefresh)
        control.runUntil("the full refresh") { "sv_gravity" in ScreenDump.texts(control.window.decorView) }
        control.tapMenu(R.string.srvctrl_action_map)
        control.runUntil("the map dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        println("== Map dialog ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        // No map: the field tells so and the dialog stays.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the field's error") { find<EditText>(dialog.window!!.decorView).single().error != null }
        assertTrue(dialog.isShowing)
        find<EditText>(dialog.window!!.decorView).single().setText("de_inferno")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the map change") { game.map == "de_inferno" }
        assertEquals("de_inferno", game.map)
        // The server is refreshed after the change, once the game's 10 s map-change wait is over: the header shows the new map.
        control.runUntil("the new map in the header", steps = 1000) { "Map: de_inferno" in ScreenDump.texts(control.window.decorView) }
    }
}
