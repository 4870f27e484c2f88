/*
 * Game server whose chat log source and RCON transport are both new RconChatRouter instances built
 * from the shared RCON wrapper and log listener.
 */
package app.rcon

import app.chatlog.ChatRouter
import app.chatlog.RconChatRouter

class RconChatGameServer : TeamProvider() {

    override fun createLogSource(): ChatRouter<out Enum<*>> {
        return RconChatRouter(getRconWrapper(), getLogListener())
    }

    fun createRconTransport(): ChatRouter<out Enum<*>> {
        return RconChatRouter(getRconWrapper(), getLogListener())
    }
}
