package app.player

import app.chatlog.ChatRouter.ChatEvent.UserMessage

/**
 * Exposes the message id and text of a user message event.
 */
class TextEventViewModel(event: UserMessage<*>) : EventViewModel(event) {
    val playerId = event.command.name
    val message = event.text
}
