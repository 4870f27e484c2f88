/*
 * Wraps a FastAdapter ItemAdapter so that every overridden set, add, remove and clear call sends
 * the superclass's result through counted. counted copies adapterItemCount into the public
 * itemCount field after the change is applied. The field is refreshed only by these overridden
 * calls.
 */
package adapters

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.IAdapterNotifier
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter

/**
 * The list of a tabbed page (fragment_sub_addon). [itemCount] follows every change of the items,
 * so the page shows its list only while it has rows.
 */
class ListItemsAdapter<Item : GenericItem> : ItemAdapter<Item>() {

    /**
     * Holds the count copied at the last overridden call and is not recomputed when read.
     */
    @JvmField
    var itemCount: Int = 0

    /**
     * Reads adapterItemCount only after super has applied the change, so adding 2 rows to 3 leaves
     * 5.
     */
    private fun counted(result: ModelAdapter<Item, Item>): ModelAdapter<Item, Item> {
        itemCount = adapterItemCount
        return result
    }

    override fun set(items: List<Item>) = counted(super.set(items))

    override fun set(list: List<Item>, resetFilter: Boolean, adapterNotifier: IAdapterNotifier?) =
        counted(super.set(list, resetFilter, adapterNotifier))

    override fun setNewList(items: List<Item>, retainFilter: Boolean) = counted(super.setNewList(items, retainFilter))

    override fun add(items: List<Item>) = counted(super.add(items))

    override fun add(position: Int, items: List<Item>) = counted(super.add(position, items))

    override fun remove(position: Int) = counted(super.remove(position))

    /**
     * The parameter shadows the field here, but counted assigns the field because it runs in its
     * own scope.
     */
    override fun removeRange(position: Int, itemCount: Int) = counted(super.removeRange(position, itemCount))

    override fun clear() = counted(super.clear())
}
