/*
 * On a click on an action row, sends a REQUEST_ACTION event that carries the view model's info
 * paired with the item's request action. It always reports the click as handled.
 */
package app.server4

import android.view.View
import gd.d_2
import app.ui.list.ActionItem
import ui.adapters.ItemClickListener

class RequestActionClickListener(private val viewModel: AddonActionsViewModel) :
    ItemClickListener<ActionItem> {

    override fun onItemClick(
        v: View?,
        adapter: d_2<ActionItem>,
        item: ActionItem,
        pos: Int
    ): Boolean {
        viewModel.events.send(
            AddonActionsViewModel.Action.REQUEST_ACTION,
            viewModel.info to item.requestAction.value.action
        )
        return true
    }
}
