package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.AdapterItem
import recycler.RecyclerAdapter

interface ItemClickListener<T : AdapterItem<out RecyclerView.ViewHolder>> :
    (View, RecyclerAdapter<T>, T, Int) -> Boolean {

    fun onItemClick(
        v: View?,
        adapter: RecyclerAdapter<out AdapterItem<out RecyclerView.ViewHolder>?>,
        item: AdapterItem<out RecyclerView.ViewHolder>?
    ): Boolean

    /**
     * The position argument is dropped. onItemClick gets only the view, adapter and item.
     */
    override fun invoke(v: View, adapter: RecyclerAdapter<T>, item: T, position: Int): Boolean =
        onItemClick(v, adapter, item)

}
