package app.server4

import android.view.View
import com.mikepenz.fastadapter.IAdapter
import app.ui.list.SubAddonItem
import ui.adapters.ItemSelectionListener

class SubAddonClickListener(val viewModel: SubAddonsViewModel) : ItemSelectionListener<SubAddonItem> {
    override fun onItemSelected(v: View?, adapter: IAdapter<SubAddonItem>, item: SubAddonItem, position: Int): Boolean {
        // Any item other than SubAddonItem throws ClassCastException.
        item as SubAddonItem
        // The dialog gets the sub-addon type together with the item's sub-addon and its actions.
        viewModel.events.setEvent(
            SubAddonsViewModel.Event.ACTIVITY_ACTIONS, Triple(viewModel.type, item.data.info, item.data.actions)
        )
        return true
    }
}
