package app.dialogs2

import android.view.View
import ui.adapters.ItemSelectionListener
import app.ui.list.MessageCommandItem
import recycler.RecyclerAdapter

class ItemClickHandler(val controller: BanDialogModel) : ItemSelectionListener<MessageCommandItem> {

    override fun onItemSelected(view: View?, adapter: RecyclerAdapter, item: MessageCommandItem, pos: Int): Boolean {
        // Moves the selection from the currently selected command to the clicked one
        val last: MessageCommandItem = adapter.items.firstOrNull {
            it as MessageCommandItem
            it.lazyModel.value.messageCommand.id == controller.selectedMode.id
        }!! as MessageCommandItem

        // The old marker is hidden before the new one is shown, so clicking the selected item
        // leaves it visible.
        last.lazyModel.value.visible.value = false

        item.lazyModel.apply {
            value.visible.value = true
            controller.selectedMode = value.messageCommand
        }

        return true
    }
}
