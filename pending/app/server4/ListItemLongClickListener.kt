/*
 * Forwards a long press on a copy-query row to the view model's onLongClick, whose Boolean result
 * decides whether the press is consumed.
 */
package app.server4

import android.view.View
import gd.d_2
import app.ui.list.CopyQueryItem
import app.server4.ItemLongClickListener

class ListItemLongClickListener(private val viewModel: SwipeListViewModel<Any>) :
    ItemLongClickListener<CopyQueryItem> {
    override fun onItemLongClick(
        v: View,
        adapter: d_2<CopyQueryItem>,
        item: CopyQueryItem,
    ): Boolean {
        return viewModel.onLongClick(v, item)
    }
}
