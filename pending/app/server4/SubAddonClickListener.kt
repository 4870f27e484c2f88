package app.server4

import android.view.View
import adapter.RecyclerAdapter
import adapter.AdapterItem
import app.ui.list.SubAddonItem
import ui.adapters.ItemSelectionListener

class SubAddonClickListener(val viewModel: SubAddonsViewModel) : ItemSelectionListener {
    override fun onItemSelected(v: View, adapter: RecyclerAdapter, item: AdapterItem, position: Int): Boolean {
        // Any item other than SubAddonItem throws ClassCastException.
        item as SubAddonItem
        // The dialog gets the server addon together with the item's main entry and its addons.
        viewModel.clickEventSubAddon.postValueByAction(
            SubAddonsViewModel.Action.DIALOG_SUB_ADDON, Triple(viewModel.serverAddon, item.model.main, item.model.addons)
        )
        return true
    }
}
