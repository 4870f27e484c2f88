package app.ui.list

import app.addon.ChatMessageCommand
import app.player.MessageViewModel
import bindings.ViewBindingBase
import ru.renrilin.gscp.R

class MessageCommandItem(messageCommand: ChatMessageCommand<Enum<*>>?, visible: Boolean) : BaseItem<ViewBindingBase, Any>() {

    override val itemId: Int = R.id.message_command_item
    override val layoutRes: Int = R.layout.item_message_command
    /**
     * messageCommand may be null; it and visible go to the model unchanged.
     */
    override val data by lazy { MessageViewModel(messageCommand, visible) }
}
