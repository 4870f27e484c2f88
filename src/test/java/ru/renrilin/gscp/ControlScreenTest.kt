package ru.renrilin.gscp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import app.di.CoroutineContextHolder
import app.ui.settings.ServerDetailVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.RefreshTest.Companion.waitFor
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.ListActivity
import standin.GameServerStandIn
import java.time.Duration

/** J5: a tap on a server in the list opens its control screen, with the header, tabs and info of that server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ControlScreenTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun tappingAServerOpensItsControlScreen() = GameServerStandIn().use { game ->
        addServer(game.port)
        val list = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        waitFor(list) { "Stand-in server" in it.joinToString() }
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()

        val intent = shadowOf(list).nextStartedActivity
        assertEquals(ControlActivity::class.java.name, intent.component?.className)
        // Not made visible: the screen's endless progress animations would keep the main looper busy.
        // So its window is not attached, and the bindings' next-frame update is run here.
        val control = Robolectric.buildActivity(ControlActivity::class.java, intent).create().start().postCreate(null).resume().get()
        var texts = ScreenDump.texts(control.window.decorView)
        for (i in 0 until 250) {
            if ("Stand-in server" in texts.joinToString()) break
            Thread.sleep(20)
            // A binding applies its changes on the next frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            control.binder.executePendingBindings()
            texts = ScreenDump.texts(control.window.decorView)
        }
        println("== Screen control ==\n  " + texts.joinToString("\n  "))
        for (shown in listOf("Stand-in server", control.getString(R.string.srvctrl_tab_info)))
            assertTrue(texts.toString(), shown in texts.joinToString())

        // The floating menu's full refresh fills the info list with the server's variables.
        control.createViewModel().onMenuItemSelected(null, ServerDetailVM.Action.FULL_REFRESH.ordinal)
        for (i in 0 until 250) {
            if ("sv_gravity" in texts.joinToString()) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            control.binder.executePendingBindings()
            // The lists lay out their rows in the layout pass that the window would run.
            control.window.decorView.run {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            texts = ScreenDump.texts(control.window.decorView)
        }
        println("== Screen control, full refresh ==\n  " + texts.joinToString("\n  "))
        assertTrue(texts.toString(), "sv_gravity" in texts && "800" in texts)
    }
}
