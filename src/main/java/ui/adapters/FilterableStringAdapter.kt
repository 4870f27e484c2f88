/*
 * Drop-down adapter for strings that filters by case-insensitive substring. getCount and getItem
 * read filteredItems, not ArrayAdapter's own storage. ItemFilter matches against originalItems,
 * and publishResults swaps the result in and notifies the list.
 */
package ui.adapters

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import ru.renrilin.gscp.R

class FilterableStringAdapter(context: Context, list: MutableList<CharSequence>) : ArrayAdapter<Any>(
    context,
    R.layout.support_simple_spinner_dropdown_item,
    list
), Filterable {
    
    /**
     * Every filter pass starts from this full list, so narrowing and then widening the text
     * restores items.
     */
    val originalItems: List<CharSequence> = list
    var filteredItems: List<CharSequence>? = list

    override fun getCount(): Int = filteredItems?.size ?: 0

    override fun getItem(position: Int): Any? = filteredItems?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()
    
    override fun getFilter(): Filter = ItemFilter()

    inner class ItemFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint becomes "", which every item contains, so all items match. For
            // example, "ab" keeps "Cab" and "ABC".
            val filteredList = originalItems.filterTo(arrayListOf()) { item ->
                item.contains(constraint ?: "", true)
            }

            return FilterResults().apply {
                values = filteredList
                count = filteredList.size
            }
        }

        @Suppress("UNCHECKED_CAST", "NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Until the first result arrives, filteredItems is the full list given to the
            // constructor.
            filteredItems = results.values as List<CharSequence>?
            notifyDataSetChanged()
        }
    }
}
