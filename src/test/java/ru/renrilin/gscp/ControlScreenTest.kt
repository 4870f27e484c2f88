package ru.renrilin.gscp

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import standin.GameServerStandIn

/** J5: a tap on a server in the list opens its control screen, with the header, tabs and info of that server. */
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

        // The floating menu's full refresh fills the info list with the server's variables.
        control.tapMenu(R.string.srvctrl_action_fullrefresh)
        control.runUntil("the variables") { ScreenDump.texts(control.window.decorView).containsAll(listOf("sv_gravity", "800")) }
        texts = ScreenDump.texts(control.window.decorView)
        println("== Screen control, full refresh ==\n  " + texts.joinToString("\n  "))
    }
}
