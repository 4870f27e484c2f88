/*
 * Moves the selection mark in a server list to the tapped row and posts the newly selected server
 * to the view model.
 */
package app.server4

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ServerItem
import ui.adapters.ItemSelectionListener

class ServerSelectionHandler(val viewModel: FeedListModel) : ItemSelectionListener {
    override fun onItemSelected(
            view: View, adapter: gd.d_2,
            item: gd.k_2<out RecyclerView.ViewHolder>, position: Int
    ): Boolean {
        val server = (item as ServerItem).row
        (adapter.g().firstOrNull { (it as ServerItem).row.id == viewModel.selectedId }!! as ServerItem)
            .row.selected.value = false
        server.selected.value = true
        viewModel.selectedId = server.id
        // single throws unless exactly one entry in servers has the new id.
        viewModel.selection.postState(
                FeedListModel.Event.SELECTED,
                viewModel.servers.single { it.serverId == viewModel.selectedId }
        )
        // The selection is always reported as handled.
        return true
    }
}
