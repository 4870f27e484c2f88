/*
 * Lets an object stand where a four-argument FastAdapter item callback is expected. invoke
 * forwards every argument unchanged to onItemSelected, so implementers write only that method.
 */
package ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

interface ItemSelectionListener<T : IItem<out RecyclerView.ViewHolder>> :
    (View?, IAdapter<T>, T, Int) -> Boolean {

    fun onItemSelected(
        view: View?,
        adapter: IAdapter<T>,
        item: T,
        position: Int
    ): Boolean

    override fun invoke(view: View?, adapter: IAdapter<T>, item: T, position: Int): Boolean =
        onItemSelected(view, adapter, item, position)

}
