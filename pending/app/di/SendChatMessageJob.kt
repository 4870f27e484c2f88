/*
 * Runs one outgoing chat message against a Chat's component. It first calls rejectMessageType with
 * the command and text, then hands a UserMessageEvent stamped with the current time to the
 * component's current listener, if one is set.
 */
package app.di

import app.addon.ChatMessageCommand
import app.chatlog.ChatRouter
import java.util.Date

class SendChatMessageJob(
    feed: Chat,
    chatCommand: ChatMessageCommand<Enum<*>>,
    chatMessage: String
) {

    private val feed: Chat = feed
    private val chatCommand: ChatMessageCommand<Enum<*>> = chatCommand
    private val chatMessage: String = chatMessage

    fun run() {
        val componentChat = feed.chatComponent

        componentChat.rejectMessageType(chatCommand, chatMessage)

        val listener: ChatRouter.ChatEventListener? = componentChat.listener

        listener?.onEvent(ChatRouter.ChatEvent.UserMessageEvent(
            Date(),
            chatCommand,
            chatMessage))
    }
}
