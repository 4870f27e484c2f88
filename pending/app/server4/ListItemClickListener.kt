/*
 * Forwards a click on a copy-query row to the view model's onClick and returns its result as the
 * handled flag.
 */
package app.server4

import android.view.View
import gd.d_2
import app.ui.list.CopyQueryItem
import ui.adapters.ItemClickListener

class ListItemClickListener(private val viewModel: SwipeListViewModel<Any>) :
    ItemClickListener<CopyQueryItem> {
    override fun onItemClick(
        v: View?,
        adapter: d_2<CopyQueryItem>,
        item: CopyQueryItem,
        pos: Int
    ): Boolean {
        // The view is asserted non-null, so a null view throws before onClick is reached.
        return viewModel.onClick(v!!, item)
    }
}
