/*
 * A row for one chat message command and its visibility flag. It uses a single layout and a
 * MessageViewModel built lazily.
 */
package app.ui.list

import androidx.databinding.ViewDataBinding
import app.addon.ChatMessageCommand
import app.player.MessageViewModel
import ru.renrilin.gscp.R

class MessageCommandItem(messageCommand: ChatMessageCommand<Enum<*>>, visible: Boolean) : BaseItem<ViewDataBinding, MessageViewModel>() {

    override val itemId: Int = R.id.message_command_item
    override val layoutRes: Int = R.layout.item_message_command
    /**
     * messageCommand and visible go to the model unchanged.
     */
    override val data by lazy { MessageViewModel(messageCommand, visible) }
}
