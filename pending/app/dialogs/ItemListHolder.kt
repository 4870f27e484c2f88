/*
 * Holds an adapter built from the given items and listener, plus an event handler that scrolls
 * this holder's bound list.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.ItemsAdapter
import app.server4.DataModel
import app.ui.binding.ProgressListBinding

class ItemListHolder(
        activity: AppCompatActivity,
        items: List<DataModel>,
        onResultListener: ItemsListener
) {
    val adapter = ItemsAdapter(items, onResultListener)
    val handler = ItemsEventHandler(this)
    /**
     * Must be assigned before the handler receives a scroll event, or reading it throws.
     */
    lateinit var binder: ProgressListBinding

    fun interface ItemsListener {
        fun onSelectionChanged(selectedItems: ArrayList<DataModel> )
    }
}
