/*
 * An autocomplete field that installs a placeholder adapter when given a null adapter. The
 * placeholder holds one empty item shown with item_popup_progress, and its filter always yields
 * that one item.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ListAdapter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import ru.renrilin.gscp.R

class ProgressAutoCompleteTextView(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {
    override fun <T> setAdapter(adapter: T?) where T : ListAdapter?, T : Filterable? {
        super.setAdapter(adapter ?: ProgressAdapter(context, R.layout.item_popup_progress, R.id.txtValue, arrayOf<Any>("")))
        // When a real adapter replaces the placeholder while the popup is open, filtering runs
        // again on the current non-empty text, so the popup shows the new data.
        if (adapter != null && isPopupShowing) {
            if (text.isNotEmpty())
                performFiltering(text, 0)
        }
    }

    class ProgressAdapter(
        context: Context?, resource: Int, textViewResourceId: Int, objects: Array<Any>
    ) : ArrayAdapter<Any>(context!!, resource, textViewResourceId, objects), Filterable {
        override fun getFilter(): Filter = ProgressFilter()

        override fun getItemId(position: Int): Long = position.toLong()

        inner class ProgressFilter : Filter() {
            // Ignores the constraint: the result is always one empty string with count 1.
            // publishResults only notifies observers, so the adapter's items stay as constructed.
            override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
                val result = Filter.FilterResults()
                result.values = listOf("")
                result.count = 1
                return result
            }

            override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
                notifyDataSetChanged()
            }
        }
    }
}
