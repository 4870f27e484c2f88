package ru.renrilin.gscp

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.settings.ServerDetailVM
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import app.server2.ServerSortOrder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import app.server2.GameEngine
import androidx.viewpager2.widget.ViewPager2
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.AddonActivity
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import standin.GameServerStandIn
import java.time.Duration

/**
 * The control screen's addons tab lists the server's addons; SourceMod's manager lists its
 * plugins; a plugin's variable is read and changed, an unload takes the plugin off the server and
 * off the list, and the list is sorted and searched.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddonsTest {

    @After
    fun tearDown() = RunningApp.reset()

    /** Runs the looper, the screen's bindings and a layout pass of the unattached screen until done (as ControlScreen's for the control screen). */
    private fun Activity.runUntil(what: String, done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            all(window.decorView).forEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
            requestPendingLayouts(window.decorView)
            window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            // The lists' item animations run on frames, which the unattached window does not get.
            all(window.decorView).filterIsInstance<RecyclerView>().forEach { it.itemAnimator?.endAnimations() }
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
    }

    /** A layout asked for during the last pass (a tab row pads its strip in onLayout) is done in the next, as a window does it. */
    private fun requestPendingLayouts(root: View) = all(root).filter { it.isLayoutRequested }.forEach { it.requestLayout() }

    private fun Activity.texts() = ScreenDump.texts(window.decorView)

    /** Each tab's label shows whole in its row, on one line, and the selected tab is marked. */
    private fun assertTabsReadable(tabs: TabLayout) {
        for (i in 0 until tabs.tabCount) {
            val label = find<TextView>(tabs.getTabAt(i)!!.view).single()
            val shown = Rect().also { label.getGlobalVisibleRect(it) }
            assertTrue("${label.text}: $shown of ${label.width}", shown.width() == label.width && label.lineCount == 1 && label.layout.getEllipsisCount(0) == 0)
        }
        assertTrue(tabs.getTabAt(tabs.selectedTabPosition)!!.view.isSelected)
    }

    /** Taps the row of a list that shows the text, or else the row that holds it within a longer text. */
    private fun tapRow(root: View, text: String) {
        // Inner lists' rows first: a pager's pages are rows of its list too, and a page may show no more than its one row.
        val rows = all(root).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }.reversed()
        val row = rows.filter { text in ScreenDump.texts(it) }.minByOrNull { ScreenDump.texts(it).size }
            ?: rows.filter { text in ScreenDump.texts(it).joinToString() }.minBy { ScreenDump.texts(it).size }
        row.performClick()
    }

    /** Opens an addon's manager from its card on the addons tab. */
    private fun ControlActivity.openManager(addon: String): AddonActivity {
        tapRow(window.decorView, addon)
        return Robolectric.buildActivity(AddonActivity::class.java, shadowOf(this).nextStartedActivity).create().start().postCreate(null).resume().get()
    }

    /** The dialog that opens after the action, once it shows. */
    private fun Activity.nextDialog(action: () -> Unit): MaterialDialog {
        val shown = ShadowDialog.getLatestDialog()
        action()
        runUntil("a dialog") { ShadowDialog.getLatestDialog().let { it !== shown && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.window!!.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            layout(0, 0, 1080, measuredHeight)
        }
        println("== Dialog ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        return dialog
    }

    /** The texts of a dialog, laid out on the whole screen with its bindings run. */
    private fun MaterialDialog.texts(): List<String> {
        all(window!!.decorView).forEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
        requestPendingLayouts(window!!.decorView)
        window!!.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        return ScreenDump.texts(window!!.decorView)
    }

    @Test
    fun theAddonsTabManagesSourceModsPlugins() = GameServerStandIn().use { game ->
        addServer(game.port)
        val control = openControl()

        // The addons tab lists the addons of the server's game.
        control.openTab(ServerDetailVM.Tab.ADDONS)
        // Each addon's card shows its logo: VSP, Metamod:Source, SourceMod, Source.Python.
        control.runUntil("the addons") { control.texts().containsAll(listOf("VSP", "MM:S", "SM", "SP")) }
        println("== Addons tab ==\n  " + control.texts().joinToString("\n  "))

        // SourceMod's manager: its version under the description, a tab per sub-addon type.
        val manager = control.openManager("SM")
        manager.runUntil("the extensions") { "SDK Tools" in manager.texts().joinToString() }
        assertTrue(manager.texts().toString(), "1.11.0.6911" in manager.texts())
        manager.binding.container.currentItem = 1
        manager.runUntil("the plugins") { listOf("Basic Votes", "Basic Commands").all { it in manager.texts().joinToString() } }
        println("== SourceMod plugins ==\n  " + manager.texts().joinToString("\n  "))

        // Its unload, picked on its screen and confirmed, takes the plugin off the server and off the list.
        val dialog = manager.nextDialog { tapRow(manager.window.decorView, "Basic Votes") }
        manager.runUntil("its actions") { manager.getString(R.string.addons_subaddon_action_unload) in dialog.texts() }
        val confirm = manager.nextDialog { tapRow(dialog.window!!.decorView, manager.getString(R.string.addons_subaddon_action_unload)) }
        confirm.getActionButton(WhichButton.POSITIVE).performClick()
        manager.runUntil("the list without it") { manager.texts().let { "Basic Votes" !in it && "Basic Commands" in it } }
        println("== SourceMod plugins after the unload ==\n  " + manager.texts().joinToString("\n  "))
        assertEquals(listOf("Admin File Reader", "Basic Commands"), game.addons.smPlugins.map { it.title })
        assertFalse("sm_vote_delay" in game.addons.variables)

        // The sort menu's descending order is kept with the server and puts the list in reverse.
        manager.onOptionsItemSelected(RoboMenuItem(R.id.sort_ascending).apply { isChecked = true })
        manager.runUntil("the descending list") {
            manager.texts().let { "Basic Commands" in it && "Admin File Reader" in it && it.indexOf("Basic Commands") < it.indexOf("Admin File Reader") }
        }
        val sort = RunningApp.storedServers().single().cfg.subAddonsSort.values.single()
        assertEquals(ServerSortOrder.ID to false, sort.sortType to sort.sortAscending)

        // The search keeps the plugins whose name holds the query.
        manager.binding.searchView.showSearch()
        manager.binding.searchView.searchEditText.setText("commands")
        manager.runUntil("the search") { manager.texts().let { "Basic Commands" in it && "Admin File Reader" !in it } }
    }

    /** AMX Mod X on a GoldSrc server: the manager's tabs switch its pages; a plugin's variable is shown and set. */
    @Test
    fun theAmxManagersTabsAndPluginVariables() = GameServerStandIn().use { game ->
        addServer(game.port, GameEngine.GOLDSRC)
        val control = openControl()
        control.openTab(ServerDetailVM.Tab.ADDONS)
        control.runUntil("the addons") { "AMXX" in control.texts() }
        val manager = control.openManager("AMXX")
        manager.runUntil("the modules") { "FakeMeta" in manager.texts().joinToString() }
        // The module's author and status are columns of their own; the app bar shows the server's name under the app's;
        // the floating button (its menu) shows its icon.
        assertTrue(manager.texts().toString(), manager.texts().containsAll(listOf("Status: Running", "Author: AMX Mod X Dev Team")))
        assertFalse(find<CollapsingToolbarLayout>(manager.window.decorView).single().isTitleEnabled)
        assertEquals("Stand-in server", manager.binding.toolbar.subtitle)
        assertNotNull(manager.binding.fab.drawable)

        // The tab row is titled by the pages; a tap on the second shows the plugins.
        val tabs = manager.binding.tabs
        assertEquals(listOf("Module", "Plugin"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.view.performClick()
        manager.runUntil("the plugins") { "Nextmap Chooser" in manager.texts().joinToString() }
        assertTabsReadable(tabs)

        val screen = manager.nextDialog { tapRow(manager.window.decorView, "Admin Base") }
        find<ViewPager2>(screen.window!!.decorView).single().currentItem = 1
        manager.runUntil("its variables") { screen.texts().containsAll(listOf("amx_mode", "1")) }
        val variable = manager.nextDialog { tapRow(screen.window!!.decorView, "amx_mode") }
        all(variable.window!!.decorView).filterIsInstance<EditText>().first().setText("2")
        variable.getActionButton(WhichButton.POSITIVE).performClick()
        manager.runUntil("the variable's change") { game.addons.variables["amx_mode"] == "2" && !variable.isShowing }
    }

    /** A refused RCON password is told in the manager: its details could not be read. */
    @Test
    fun aRefusedPasswordIsToldInTheManager() = GameServerStandIn(rconPassword = "other").use { game ->
        addServer(game.port)
        val control = openControl()
        control.openTab(ServerDetailVM.Tab.ADDONS)
        control.runUntil("the addons") { "SM" in control.texts() }
        val manager = control.openManager("SM")
        manager.runUntil("the error") { ShadowToast.getTextOfLatestToast()?.contains(manager.getString(R.string.addoninfo_error_description)) == true }
    }

    @Test
    fun aPluginsScreenShowsItsDetailsActionsVariablesAndCommands() = GameServerStandIn().use { game ->
        addServer(game.port)
        val control = openControl()
        control.openTab(ServerDetailVM.Tab.ADDONS)
        control.runUntil("the addons") { "SM" in control.texts() }
        val manager = control.openManager("SM")
        manager.runUntil("the extensions") { "SDK Tools" in manager.texts().joinToString() }
        manager.binding.container.currentItem = 1
        manager.runUntil("the plugins") { "Basic Votes" in manager.texts().joinToString() }

        // A plugin's screen: the details "sm plugins info" gives, and its tabs: actions, variables, commands.
        var screen = manager.nextDialog { tapRow(manager.window.decorView, "Basic Votes") }
        manager.runUntil("its screen") {
            screen.texts().containsAll(listOf("Basic Votes", "Basic Vote Commands", "AlliedModders LLC", "1.11.0.6911", "Reload", "sm_vote_delay", "30", "sm_votemap"))
        }
        println("== Plugin screen ==\n  " + screen.texts().joinToString("\n  "))
        assertTabsReadable(find<TabLayout>(screen.window!!.decorView).single())

        // A variable is set on the server from its variables tab.
        find<ViewPager2>(screen.window!!.decorView).single().currentItem = 1
        val variable = manager.nextDialog { tapRow(screen.window!!.decorView, "sm_vote_delay") }
        all(variable.window!!.decorView).filterIsInstance<EditText>().first().setText("45")
        variable.getActionButton(WhichButton.POSITIVE).performClick()
        manager.runUntil("the variable's change") { game.addons.variables["sm_vote_delay"] == "45" && !variable.isShowing && "Basic Votes" in manager.texts() }

        // Its actions tab runs Reload on the server, once confirmed.
        screen = manager.nextDialog { tapRow(manager.window.decorView, "Basic Votes") }
        manager.runUntil("its actions") { "Reload" in screen.texts() }
        manager.nextDialog { tapRow(screen.window!!.decorView, "Reload") }.getActionButton(WhichButton.POSITIVE).performClick()
        manager.runUntil("the reload") { ShadowToast.getTextOfLatestToast() == "[SM] Plugin Basic Votes reloaded successfully." }

        // A Metamod:Source plugin's screen opens the same way: its details from "meta info", its own actions.
        manager.finish()
        val metamod = control.openManager("MM:S")
        metamod.runUntil("the plugins") { "Stripper" in metamod.texts().joinToString() }
        screen = metamod.nextDialog { tapRow(metamod.window.decorView, "Stripper") }
        metamod.runUntil("its screen") { screen.texts().containsAll(listOf("Stripper", "1.2.2", "Pause", "Unload", "Force unload")) }
    }
}
