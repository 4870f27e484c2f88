package app.rcon

import app.chatlog.ChatRouter
import app.chatlog.ChatTransport
import app.chatlog.RconChatRouter

/**
 * The chat log and the transport each get their own RconChatRouter over the same wrapper and
 * listener.
 */
class RconChatGameServer : TeamProvider() {

    override fun createLogSource(): ChatRouter {
        return RconChatRouter(getRconWrapper(), getLogListener())
    }

    override fun createRconTransport(): ChatTransport {
        return RconChatRouter(getRconWrapper(), getLogListener())
    }
}
