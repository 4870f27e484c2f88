/*
 * Runs single log lines through a ChatRouter that has one CT team and no extra message types, and
 * checks the event each line gives. A player appears as a quoted name<userid><steamid><team>, and
 * the name itself may contain angle brackets.
 */
package app.chatlog

import app.addon.ChatMessageCommand
import app.addon.ChatPlayer
import app.addon.TeamInfo
import app.chatlog.ChatRouter.ChatEvent
import app.loglistener.LogListener.LogEvent.LogEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChatRouterTest {

    private val ct = TeamInfo("CT", TeamInfo.TeamSide.RIGHT, TeamInfo.TeamColor.BASE, null)
    private val router = object : ChatRouter<EventType>(listOf(ct)) {
        override fun getMessageTypes(): List<ChatMessageCommand<EventType>> = emptyList()
    }

    private fun parse(text: String) = router.parseLine(LogEntry(text, "12/16/2026", "06:00:00"))

    @Test
    fun parsesSayConnectAndDisconnectLines() {
        // The name "Ali<ce>" keeps its brackets; only the trailing id, SteamID and team fields are
        // split off.
        val alice = ChatPlayer(2, "STEAM_1:0:1", "Ali<ce>", false, false)
        // say_team sets the final flag to true; plain say leaves it false.
        assertEquals(ChatEvent.PlayerMessage(alice, "12/16/2026", "06:00:00", ct, "gg all", true),
            parse("\"Ali<ce><2><STEAM_1:0:1><CT>\" say_team \"gg all\""))
        // BOT in the SteamID field gives a null id and marks the player as a bot.
        val bot = ChatPlayer(3, null, "Bot", true, false)
        assertEquals(ChatEvent.PlayerMessage(bot, "12/16/2026", "06:00:00", ct, "hi", false),
            parse("\"Bot<3><BOT><CT>\" say \"hi\""))
        // An empty team field still parses, and Connected carries the quoted address.
        assertEquals(ChatEvent.Connected(alice.copy(name = "Bob"), "127.0.0.1:27005"),
            parse("\"Bob<2><STEAM_1:0:1><>\" connected, address \"127.0.0.1:27005\""))
        assertEquals(ChatEvent.Disconnected(alice.copy(name = "Bob"), "Kicked by Console"),
            parse("\"Bob<2><STEAM_1:0:1><CT>\" disconnected (reason \"Kicked by Console\")"))
        // A "triggered" line is not a chat event and gives null.
        assertNull(parse("\"Bob<2><STEAM_1:0:1><CT>\" triggered \"Round_Start\""))
    }
}
