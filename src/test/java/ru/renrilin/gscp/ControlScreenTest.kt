package ru.renrilin.gscp

import app.ui.settings.ServerDetailVM
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import standin.GameServerStandIn

/** A tap on a server in the list opens its control screen, with the header, tabs and info of that server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ControlScreenTest {

    @After
    fun tearDown() = RunningApp.reset()

    @Test
    fun tappingAServerOpensItsControlScreen() = GameServerStandIn().use { game ->
        addServer(game.port)
        // openControl taps the list's row and checks the control screen is the one started.
        val control = openControl()
        var texts = ScreenDump.texts(control.window.decorView)
        println("== Screen control ==\n  " + texts.joinToString("\n  "))
        for (shown in listOf("Stand-in server", "Map: de_dust2", "Players: 2/16", control.getString(R.string.srvctrl_tab_info)))
            assertTrue(texts.toString(), shown in texts.joinToString())
        assertTrue(texts.toString(), texts.none { "null" in it })
        // The app bar shows the server's name (the toolbar's own title, the collapsing layout draws none), and a tapped tab stays checked.
        control.binder.run { assertEquals(" Stand-in server", if (collapsingToolbar.isTitleEnabled) collapsingToolbar.title else autoScaleToolbar.title) }
        control.openTab(ServerDetailVM.Tab.PLAYERS)
        control.runUntil("the players page") { control.supportFragmentManager.findFragmentByTag("PLAYERS") != null }
        assertEquals(ServerDetailVM.Tab.PLAYERS.ordinal, control.binder.bottomNavigation.selectedItem)
        control.openTab(ServerDetailVM.Tab.INFO)

        // The floating menu's full refresh fills the info list with the server's variables.
        control.tapMenu(R.string.srvctrl_action_fullrefresh)
        control.runUntil("the variables") { ScreenDump.texts(control.window.decorView).containsAll(listOf("sv_gravity", "800")) }
        texts = ScreenDump.texts(control.window.decorView)
        println("== Screen control, full refresh ==\n  " + texts.joinToString("\n  "))
    }
}
