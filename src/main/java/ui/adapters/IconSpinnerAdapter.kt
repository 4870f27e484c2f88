/*
 * Spinner adapter whose rows show an icon and a title from an Item. getView fills the closed
 * spinner from spinner_image_item, and getDropDownView fills the open list from
 * spinner_dropdown_image_item. Both inflate only when no convertView is given and cache the two
 * child views in a ViewHolder tag. Only the drop-down row applies a tint.
 */
package ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.renrilin.gscp.R

class IconSpinnerAdapter(
    context: Context,
    list: ArrayList<Item>
) : ArrayAdapter<String>(context, R.layout.spinner_image_item) {

    /**
     * The list is not handed to ArrayAdapter, so the count and every row come from this field.
     */
    val items: List<Item> = list

    override fun getCount(): Int = items.size

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var v = convertView
        // The tag is set only on views inflated here, and the cast below depends on it.
        if (v == null) {
            val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java)!!
            v = inflater.inflate(R.layout.spinner_image_item, parent, false)
            v!!.tag = ViewHolder().also {
                it.icon = v?.findViewById(R.id.imageIcon)
                it.text = v?.findViewById(R.id.textTitle)
            }
        }

        val holder = v!!.tag as ViewHolder
        // A null icon is passed as resource id 0.
        holder.icon?.setImageResource(items[position].icon ?: 0)
        holder.text?.text = items[position].title

        return v
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        var v = convertView
        if (v == null) {
            val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java)!!
            v = inflater.inflate(R.layout.spinner_dropdown_image_item, parent, false)
            v!!.tag = ViewHolder().also {
                it.icon = v?.findViewById(R.id.imageIcon)
                it.text = v?.findViewById(R.id.textTitle)
            }
        }

        val holder = v!!.tag as ViewHolder
        holder.icon?.setImageResource(items[position].icon ?: 0)
        holder.text?.text = items[position].title

        // The tint is cleared when absent because a recycled row may still carry the tint of an
        // earlier item.
        items[position].tintColor?.also {
            holder.icon!!.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, it)
            )
        } ?: run { holder.icon?.imageTintList = null }

        return v
    }

    /**
     * icon is passed to setImageResource and tintColor to ContextCompat.getColor, so both are
     * resource ids, not drawables or colour values.
     */
    data class Item(
        val title: String,
        val icon: Int?,
        val tintColor: Int? = null,
    )

    /**
     * Holds the findViewById results so a reused row skips the lookup.
     */
    data class ViewHolder(
        var text: TextView? = null,
        var icon: ImageView? = null,
    )
}
