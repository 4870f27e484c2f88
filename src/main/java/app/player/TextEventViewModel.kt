/*
 * Exposes a user message's text, and the name of its command as playerId, for binding.
 */
package app.player

import app.chatlog.ChatRouter.ChatEvent.UserMessage

class TextEventViewModel(event: UserMessage<*>) : EventViewModel(event) {
    @JvmField
    val playerId = event.command.name
    @JvmField
    val message = event.text
}
