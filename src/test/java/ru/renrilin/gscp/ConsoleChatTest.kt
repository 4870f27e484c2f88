package ru.renrilin.gscp

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import app.di.DiScope
import app.loglistener.LogListener
import androidx.work.impl.foreground.SystemForegroundService
import gscp.server.moderation.ResourceSource
import app.server2.GameEngine
import dbclient.DatabaseClient
import org.koin.core.context.GlobalContext
import app.server.ServerClient2
import app.ui.binding.ChatInputViewBinding
import app.ui.binding.ServerConsoleBinding
import app.ui.settings.ServerDetailVM
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.renrilin.gscp.RefreshTest.Companion.addServer
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity
import ru.renrilin.gscp.mvvm.view.activities.PlayerActivity
import app.server5.Player
import org.robolectric.Shadows.shadowOf
import standin.GameServerStandIn
import standin.WebServicesStandIn
import kotlin.concurrent.thread

/** The console and chat: the control screen's console and chat tabs against the stand-in game server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConsoleChatTest {

    /** Opens the server from the list, then the given tab of its control screen. */
    private fun openServerTab(game: GameServerStandIn, tab: ServerDetailVM.Tab, engine: GameEngine = GameEngine.SOURCE): ControlActivity {
        if (engine == GameEngine.SOURCE) addServer(game.port) else addServer(game.port, engine)
        return openControl().apply { openTab(tab) }
    }

    /** As RefreshTest.addServer, for a server of another game on the stand-in's query and RCON port. */
    private fun addServer(port: Int, engine: GameEngine) {
        addServer(port)
        val database: DatabaseClient = GlobalContext.get().get()
        thread {
            val server = RunningApp.storedServers().single()
            server.cfg.game = engine.engineName
            // The DAO's update (named indexOf)
            database.databaseHolder.value.serverDao.indexOf(server)
        }.join()
    }

    private fun ControlActivity.page(tag: String): View = supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /** The views stand side by side in one row, in this order, and the buttons among them show their art. */
    private fun assertOneRow(vararg views: View) {
        assertTrue(views.all { it.parent === views[0].parent } && views.toList().zipWithNext().all { (a, b) -> a.right <= b.left })
        assertTrue(views.filterIsInstance<ImageView>().all { it.drawable != null })
    }

    @After
    fun tearDown() = RunningApp.reset()

    /** A command typed in the console tab runs on the stand-in and its answer shows in the output. */
    @Test
    fun aTypedConsoleCommandsOutputShows() = GameServerStandIn().use { game ->
        val control = openServerTab(game, ServerDetailVM.Tab.CONSOLE)
        control.runUntil("the console") { control.supportFragmentManager.findFragmentByTag("ConsoleActions")?.view != null }
        val actions = DataBindingUtil.getBinding<ServerConsoleBinding>(control.page("ConsoleActions"))!!
        control.runUntil("the send button") { actions.leadingButton.isEnabled }
        // The input row shows between the app bar and the tabs, not behind the bar.
        val (row, bar, tabs) = listOf(actions.root, control.binder.appBarLayout, control.binder.bottomNavigation).map { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue("$row $bar $tabs", row >= bar + control.binder.appBarLayout.height && row + actions.root.height <= tabs)
        // It reads as one row: send, the field, the console settings; each button shows its art and says what it does.
        assertOneRow(actions.leadingButton, actions.autoCompleteText, actions.trailingButton)
        assertEquals(listOf(R.string.srvctrl_console_action_send, R.string.srvctrl_console_action_props).map { control.getString(it) },
            listOf(actions.leadingButton, actions.trailingButton).map { it.contentDescription })
        actions.autoCompleteText.setText("mp_timelimit 45")
        actions.leadingButton.performClick()
        control.runUntil("the command's answer") { control.getString(R.string.srvctrl_console_sended) in ScreenDump.texts(control.page("CONSOLE")).joinToString() }
        assertEquals("45", game.cvars["mp_timelimit"])
        control.runUntil("the send button") { actions.leadingButton.isEnabled }
        actions.autoCompleteText.setText("status")
        actions.leadingButton.performClick()
        control.runUntil("the status output") { ScreenDump.texts(control.page("CONSOLE")).any { "hostname: Stand-in server" in it } }
        println("== Console tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
        val output = ScreenDump.texts(control.page("CONSOLE")).joinToString("\n")
        assertTrue(output, "> status" in output)
        // The field is left empty for the next command.
        assertEquals("", actions.autoCompleteText.text.toString())
    }

    /** The console's error paths: an empty command is not sent; a command the server's RCON refuses shows the error, not output. */
    @Test
    fun anEmptyCommandIsNotSentAndARefusedOneShowsTheError() = GameServerStandIn(rconPassword = "changed").use { game ->
        // The app keeps the password "secret" that the server was added with.
        val control = openServerTab(game, ServerDetailVM.Tab.CONSOLE)
        control.runUntil("the console") { control.supportFragmentManager.findFragmentByTag("ConsoleActions")?.view != null }
        val actions = DataBindingUtil.getBinding<ServerConsoleBinding>(control.page("ConsoleActions"))!!
        val output = DataBindingUtil.getBinding<app.ui.binding.RefreshScrollBindingBase>(control.page("CONSOLE"))!!
        control.runUntil("the send button") { actions.leadingButton.isEnabled }
        actions.autoCompleteText.setText("   ")
        actions.leadingButton.performClick()
        control.runUntil("the click") { true }
        assertTrue(actions.leadingButton.isEnabled)
        assertEquals("", output.titleText.text.toString())

        actions.autoCompleteText.setText("sv_cheats 1")
        actions.leadingButton.performClick()
        control.runUntil("the error") { output.subtitleText.text.isNotEmpty() }
        println("== Console error ==\n  " + ScreenDump.texts(control.page("CONSOLE")).joinToString("\n  "))
        assertEquals(control.getString(R.string.parsed_error_auth), output.subtitleText.text.toString())
        assertEquals("", output.titleText.text.toString())
        assertEquals("0", game.cvars["sv_cheats"])
        // The command stays in the field to be sent again.
        assertEquals("sv_cheats 1", actions.autoCompleteText.text.toString())
    }

    /** The label opens the game's message types; a message goes with the one picked there. */
    @Test
    fun aMessageGoesWithTheMessageTypePicked() = GameServerStandIn().use { game ->
        val control = openServerTab(game, ServerDetailVM.Tab.CHAT)
        control.runUntil("the chat input") { control.supportFragmentManager.findFragmentByTag("ChatActions")?.view != null }
        val input = DataBindingUtil.getBinding<ChatInputViewBinding>(control.page("ChatActions"))!!
        control.runUntil("the label") { input.label.isEnabled && input.label.text == control.getString(R.string.chat_message_command_name_source_engine) }
        input.label.performClick()
        control.runUntilDialog(null, "the message types")
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val types = find<RecyclerView>(dialog.window!!.decorView).single()
        control.runUntil("the rows") {
            DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(types)?.executePendingBindings()
            dialog.window!!.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)); layout(0, 0, 1080, 1920) }
            types.childCount > 0
        }
        println("== Message types ==\n  " + ScreenDump.texts(dialog.window!!.decorView).joinToString("\n  "))
        val smChat = control.getString(R.string.chat_message_command_name_source_sm_chat)
        (0 until types.childCount).map { types.getChildAt(it) }.single { smChat in ScreenDump.texts(it) }.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        control.runUntil("the picked type") { input.label.text == smChat }

        assertOneRow(input.input, input.clearButton)
        assertEquals(control.getString(R.string.srvctrl_activities_chat_button_tooltip), input.clearButton.contentDescription)
        input.input.setText("hi all")
        control.runUntil("the send button") { input.clearButton.isEnabled }
        input.clearButton.performClick()
        control.runUntil("the message on the server") { game.said.isNotEmpty() }
        assertEquals(listOf("hi all"), game.said)
        control.runUntil("the sent message") { "hi all" in ScreenDump.texts(control.page("CHAT")) }
        assertTrue(smChat in ScreenDump.texts(control.page("CHAT")))
    }

    /** The chat tab of a game that has no chat says so, and offers no input. */
    @Test
    fun aGameWithoutChatShowsTheChatOffline() = GameServerStandIn().use { game ->
        val control = openServerTab(game, ServerDetailVM.Tab.CHAT, GameEngine.ZOMBOID)
        control.runUntil("the offline chat") { control.getString(R.string.chat_state_offline) in ScreenDump.texts(control.page("CHAT")) }
        val input = DataBindingUtil.getBinding<ChatInputViewBinding>(control.page("ChatActions"))!!
        assertFalse(input.input.isEnabled)
    }

    /** The open chat tab reads the log (through the log listener): a player's chat line on the stand-in shows there; a message sent there reaches the stand-in. */
    @Test
    fun theChatTabShowsTheServersChatAndSendsAMessage() = WebServicesStandIn().use { web -> GameServerStandIn().use { game ->
        LogListenerTest.listenOnLoopback(web)
        val control = openServerTab(game, ServerDetailVM.Tab.CHAT)
        control.runUntil("the chat") { control.supportFragmentManager.findFragmentByTag("ChatActions")?.view != null }
        val service = Robolectric.buildService(SystemForegroundService::class.java).create()
        try {
            // A bot, so that no Steam profile is looked up for the card.
            val bot = GameServerStandIn.Player(4, "Carl", 0, "BOT", 0).also { game.players += it }
            var tries = 0
            control.runUntil("the player's line") {
                service.forwardStartedIntents()
                if (tries++ % 10 == 0) game.playerSays(bot, "gl hf")
                ScreenDump.texts(control.page("CHAT")).containsAll(listOf("Carl", "gl hf"))
            }
            // A tap on the player's line opens the player's screen.
            find<RecyclerView>(control.page("CHAT")).single().let { list -> all(list).first { v -> v.parent === list && "gl hf" in ScreenDump.texts(v) } }.performClick()
            control.runUntil("the player's screen") { shadowOf(control).peekNextStartedActivity() != null }
            val opened = shadowOf(control).nextStartedActivity
            assertEquals(PlayerActivity::class.java.name, opened.component?.className)
            assertEquals("Carl", opened.getParcelableExtra<Player>("ru.renrilin.gscpplayer")!!.name)

            val input = DataBindingUtil.getBinding<ChatInputViewBinding>(control.page("ChatActions"))!!
            input.input.setText("hello from the app")
            control.runUntil("the send button") { input.clearButton.isEnabled }
            input.clearButton.performClick()
            control.runUntil("the message on the server") { game.said.isNotEmpty() }
            assertEquals(listOf("hello from the app"), game.said)
            // The server's log echoes the console's message back into the chat.
            control.runUntil("the echo") { ScreenDump.texts(control.page("CHAT")).count { "hello from the app" in it } >= 2 }
            println("== Chat tab ==\n  " + ScreenDump.texts(control.window.decorView).joinToString("\n  "))
        } finally {
            (DiScope.CONTROL.scope().get<ServerClient2>().gameBinding!!.impl as ResourceSource).getResources().state.set(LogListener.ListenerState.STOPPED)
        }
    } }
}
