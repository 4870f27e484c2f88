package app.di

import app.bus.MessageBus
import app.chatlog.ChatRouter
import app.server.ServerClient2
import gscp.server.moderation.TypeProvider

/**
 * Hands the chat events that the game's chat router reads from the log lines to the chat channel
 * of the session (CoroutineContextHolder.Channel.CHAT_EVENT). The router registers itself on the
 * game's log listener when the game creates it, so this only has to exist before listening starts.
 */
class ChatEventForwarder(
    sessionId: Int,
    logSink: CoroutineContextHolder,
    client: ServerClient2,
) : ChatRouter.ChatEventListener {

    private val key = logSink.channelKey(CoroutineContextHolder.Channel.CHAT_EVENT, sessionId)

    init {
        (client.gameBinding?.impl as? TypeProvider<*>)?.getTypeStorage()?.listener = this
    }

    override fun onEvent(event: ChatRouter.ChatEvent) {
        val status = if (event is ChatRouter.ChatEvent.Error) MessageBus.Status.ERROR else MessageBus.Status.SUCCESS
        MessageBus.post(key, Pair(status, event))
    }
}
