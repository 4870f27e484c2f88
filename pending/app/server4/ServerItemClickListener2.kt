/*
 * Runs the fast command behind a tapped item, but only while the presenter is READY. The returned
 * Boolean tells the caller whether the tap was handled.
 */
package app.server4

import android.view.View
import app.player.FastCmdViewModel
import app.ui.list.FastCmdItem
import recycler.RecyclerAdapter
import ui.adapters.ItemSelectionListener

class ServerItemClickListener2(val presenter: RefreshViewModel) : ItemSelectionListener<FastCmdItem> {
    override fun onItemSelected(v: View?, parent: RecyclerAdapter, item: FastCmdItem, position: Int): Boolean {
        if (presenter.data.state == RefreshViewModel.PresenterState.READY) {
            // The cast throws `ClassCastException` if the lazy model is not a `FastCmdViewModel`.
            val model = item.lazyModel.value as FastCmdViewModel
            presenter.runFastCommand(model.value)
            return true
        }
        return false
    }
}
