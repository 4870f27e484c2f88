/*
 * Base for chat-event view models, holding the ChatEvent each one wraps.
 */
package app.player

import app.chatlog.ChatRouter.ChatEvent

abstract class EventViewModel(val event: ChatEvent)
