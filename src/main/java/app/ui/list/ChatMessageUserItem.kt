/*
 * A row for a message from the user, with one fixed layout. The event goes into a
 * TextEventViewModel when data is first read.
 */
package app.ui.list

import app.chatlog.ChatRouter
import app.player.EventViewModel
import app.player.TextEventViewModel
import androidx.databinding.ViewDataBinding
import ru.renrilin.gscp.R

class ChatMessageUserItem(event: ChatRouter.ChatEvent.UserMessage<*>) : TypedItem<ViewDataBinding, EventViewModel>() {

    override val itemId: Int = R.id.chat_message_user_item
    override val layoutRes: Int = R.layout.item_chat_message_user
    override val data by lazy { TextEventViewModel(event) }
}
