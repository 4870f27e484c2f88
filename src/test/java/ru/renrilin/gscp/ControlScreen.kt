package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.ui.binding.ServerConsoleBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.ui.settings.ServerDetailVM
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import ru.renrilin.shared.views.BottomNavigationViewEx
import java.time.Duration

/*
 * How the tests drive the control screen: opened from the server list and set up as the app shows
 * it; the looper runs in steps of 20 ms, with the bindings' next-frame updates and a layout pass.
 */

fun all(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

inline fun <reified T : View> find(view: View): List<T> = all(view).filterIsInstance<T>()

/** Runs the looper, the bindings and a layout pass of the control screen until done. */
fun ControlActivity.runUntil(what: String, steps: Int = 250, done: () -> Boolean) {
    for (i in 0 until steps) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        binder.executePendingBindings()
        window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        all(window.decorView).forEach { DataBindingUtil.getBinding<ViewDataBinding>(it)?.executePendingBindings() }
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what: " + ScreenDump.texts(window.decorView))
}

/** Opens the first server of the list in its control screen, once its header shows it. */
fun openControl(list: ListActivity = Robolectric.buildActivity(ListActivity::class.java).setup().get()): ControlActivity {
    RunningApp.waitFor("the server in the list: " + ScreenDump.texts(list)) { "Stand-in server" in ScreenDump.texts(list).joinToString() }
    list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
    val intent = shadowOf(list).nextStartedActivity
    check(intent.component?.className == ControlActivity::class.java.name) { "started: $intent" }
    val control = Robolectric.buildActivity(ControlActivity::class.java, intent).setup().get()
    control.runUntil("the header") { "Stand-in server" in ScreenDump.texts(control.window.decorView).joinToString() }
    return control
}

/** Taps a tab of the bottom navigation. */
fun ControlActivity.openTab(tab: ServerDetailVM.Tab) =
    find<BottomNavigationViewEx>(window.decorView).single().findViewById<View>(tab.ordinal).performClick()

/** The labels of the floating menu's items. */
fun ControlActivity.menuLabels(): List<String> =
    find<TextView>(binder.fabRevealMenu).map { it.text.toString() }

/** Taps a floating menu item, as a tap reaches it. */
fun ControlActivity.tapMenu(label: Int) {
    val item = find<TextView>(window.decorView).single { it.text == getString(label) }
    generateSequence<View>(item) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/** Runs the screen until a dialog other than the one shown before is showing. */
fun ControlActivity.runUntilDialog(shownBefore: android.app.Dialog?, what: String) =
    runUntil(what) { ShadowDialog.getLatestDialog().let { it !== shownBefore && it?.isShowing == true } }

/** Opens the console tab and picks the hosting panel's console in its settings; returns the console's input row. */
fun ControlActivity.openPanelConsole(): ServerConsoleBinding {
    openTab(ServerDetailVM.Tab.CONSOLE)
    runUntil("the console") { supportFragmentManager.findFragmentByTag("ConsoleActions")?.view != null }
    val actions = DataBindingUtil.getBinding<ServerConsoleBinding>(supportFragmentManager.findFragmentByTag("ConsoleActions")!!.requireView())!!
    actions.trailingButton.performClick()
    runUntilDialog(null, "the console settings")
    val settings = ShadowDialog.getLatestDialog() as MaterialDialog
    settings.getCustomView().findViewById<RadioButton>(R.id.rbHosting).performClick()
    settings.getActionButton(WhichButton.POSITIVE).performClick()
    return actions
}

/** The texts of the console page. */
fun ControlActivity.consoleTexts(): String =
    ScreenDump.texts(supportFragmentManager.findFragmentByTag("CONSOLE")!!.requireView()).joinToString("\n")
