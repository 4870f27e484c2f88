/*
 * Pairs a chat message command with its key and an observable visibility seeded from the
 * constructor.
 */
package app.player

import androidx.lifecycle.MutableLiveData
import app.addon.ChatMessageCommand

class MessageViewModel(val messageCommand: ChatMessageCommand<Enum<*>>, visible: Boolean) {
    val visible = MutableLiveData(visible)
    val messageId = messageCommand.key
}
