package app.rcon

import app.chatlog.ChatController
import app.chatlog.LogChatRouter
import app.chatlog.MessageFeed
import app.server5.Player

class UnbalancedTeamConfig : TeamSource() {
    /**
     * Counts are returned unchanged, so this profile applies no balancing adjustment.
     */
    override fun balance(players: List<Player>, counts: Triple<Int, Int, Int>): Triple<Int, Int, Int> {
        return counts
    }

    /**
     * Each read builds a new LogChatRouter with the current log listener.
     */
    override val messageTypes: MessageFeed
        get() = LogChatRouter(client, currentLogListener())

    override fun createController(): ChatController {
        return LogChatRouter(client, currentLogListener())
    }
}
