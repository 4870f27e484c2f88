package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.AdapterItem
import recycler.RecyclerAdapter

/**
 * This lets an instance be passed wherever the four-argument function type is expected. invoke
 * forwards all arguments unchanged.
 */
interface ItemSelectionListener<T : AdapterItem<out RecyclerView.ViewHolder>> :
    (View?, RecyclerAdapter<T>, T, Int) -> Boolean {

    fun onItemSelected(
        view: View?,
        adapter: RecyclerAdapter<T>,
        item: T,
        position: Int
    ): Boolean

    override fun invoke(view: View?, adapter: RecyclerAdapter<T>, item: T, position: Int): Boolean =
        onItemSelected(view, adapter, item, position)

}
