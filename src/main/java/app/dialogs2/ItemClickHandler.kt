/*
 * Handles a click in the message-command list by hiding the item that matches the model's selected
 * mode. It then shows the clicked item and makes that item's command the model's new selected
 * mode.
 */
package app.dialogs2

import android.view.View
import app.ui.list.MessageCommandItem
import com.mikepenz.fastadapter.IAdapter
import ui.adapters.ItemSelectionListener

class ItemClickHandler(val controller: BanDialogModel) : ItemSelectionListener<MessageCommandItem> {

    override fun onItemSelected(view: View?, adapter: IAdapter<MessageCommandItem>, item: MessageCommandItem, pos: Int): Boolean {
        // Moves the selection from the currently selected command to the clicked one
        val last: MessageCommandItem = adapter.adapterItems.firstOrNull {
            it.data.messageCommand.key == controller.selectedMode.key
        }!!

        // Clicking the already-selected item hides it and then shows it again, so it stays
        // visible.
        last.data.visible.value = false

        item.data.apply {
            visible.value = true
            controller.selectedMode = messageCommand
        }

        return true
    }
}
