/*
 * Posts a tapped item's model id to the view model's serverClick and returns true; an item that is
 * not a FastCmdItem makes the cast throw.
 */
package app.server4

import android.view.View
import adapter.RecyclerAdapter
import adapter.AdapterItem
import app.ui.list.FastCmdItem
import ui.adapters.ItemClickListener

class ServerItemClickListener(val viewModel: RefreshViewModel) : ItemClickListener {
    override fun onItemClick(v: View, adapter: RecyclerAdapter, item: AdapterItem): Boolean {
        val model = item as FastCmdItem
        viewModel.run {
            serverClick.postValue(model.model.id)
        }
        return true
    }
}
