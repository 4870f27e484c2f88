/*
 * Makes the clicked field item the only active selection. It deactivates the item whose feature
 * equals the current selectedKey, activates the clicked one, stores its feature as the new
 * selectedKey, sends a SELECTED event and notifies the view model.
 */
package app.server4

import android.view.View
import gd.d_2
import app.ui.list.EditableFieldItem
import ui.adapters.ItemClickListener

class SelectItemClickListener(private val viewModel: BaseInteractionsVM<*, *, *>) :
    ItemClickListener<EditableFieldItem<String>> {

    override fun onItemClick(
        v: View?,
        adapter: d_2<EditableFieldItem<String>>,
        item: EditableFieldItem<String>,
        pos: Int
    ): Boolean {
        val lastActiveItem =
            adapter.g().find {
                it.model().feature == viewModel.selectedKey
            }
        // An item matching the current selectedKey must already be in the adapter; if none
        // matches, the click throws before any state changes.
        lastActiveItem!!.model().active.value = false

        // This runs after the deactivation, so clicking the already selected item leaves it
        // active.
        item.model().active.value = true
        viewModel.selectedKey = item.model().feature
        viewModel.events.send(
            BaseInteractionsVM.Selection.SELECTED,
            item.model().feature
        )

        BaseInteractionsVM.notifyChanged(viewModel)

        return true
    }
}
