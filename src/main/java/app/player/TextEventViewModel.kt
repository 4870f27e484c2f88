package app.player

import app.chatlog.ChatRouter.ChatEvent.UserMessageEvent

/**
 * Exposes the message id and text of a user message event.
 */
class TextEventViewModel(event: UserMessageEvent<*>) : EventViewModel(event) {
    val playerId = event.command.messageId
    val message = event.text
}
