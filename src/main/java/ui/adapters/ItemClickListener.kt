/*
 * Lets an object stand where a four-argument FastAdapter item callback is expected. invoke drops
 * the position and forwards the rest to onItemClick, so implementers write only that method.
 */
package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

interface ItemClickListener<T : IItem<out RecyclerView.ViewHolder>> :
    (View?, IAdapter<T>, T, Int) -> Boolean {

    fun onItemClick(
        v: View?,
        adapter: IAdapter<out IItem<out RecyclerView.ViewHolder>>,
        item: IItem<out RecyclerView.ViewHolder>?
    ): Boolean

    override fun invoke(v: View?, adapter: IAdapter<T>, item: T, position: Int): Boolean =
        onItemClick(v, adapter, item)

}
