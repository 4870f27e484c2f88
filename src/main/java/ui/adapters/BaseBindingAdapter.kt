/*
 * Supplies FastAdapter rows backed by data binding. createView inflates layoutRes through
 * DataBindingUtil and sets a lifecycle owner when one is found. getViewHolder recovers that same
 * binding from the root view. bindView writes data into variableId and flushes it at once, and
 * unbindView clears the variable again.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.mikepenz.fastadapter.items.AbstractItem
import holders.BindingHolder

/**
 * Base for data-binding rows. Subclasses give the item type id, the layout, the data and the
 * binding variable the data is set to.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseBindingAdapter<B : ViewDataBinding, V> : AbstractItem<BindingHolder<B>>() {

    abstract val itemId: Int
    abstract val data: V
    abstract val variableId: Int

    /**
     * Rows that return the same itemId share one view type, so RecyclerView may recycle their
     * views for each other.
     */
    override val type: Int
        get() = itemId

    override fun unbindView(holder: BindingHolder<B>) {
        val binding = holder.binding
        bindNoPayloads(binding)
    }

    open fun bindNoPayloads(binding: B) {
        // Setting the variable to null unhooks the recycled binding from the old row's data.
        binding.setVariable(variableId, null)
    }

    /**
     * The payloads are ignored here, so every bind sets the whole data object again.
     */
    open fun bindWithPayloads(binding: B, payloads: List<Any?>) {
        binding.setVariable(variableId, data)
    }

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(ctx)
        val binding = DataBindingUtil.inflate<B>(inflater, layoutRes, parent, false)

        val context: Any = inflater.context
        val lifecycleOwner = when (context) {
            is AppCompatActivity -> context
            is Fragment -> context.viewLifecycleOwner
            else -> null
        }
        // Without a lifecycle owner, the binding is left without one.
        if (lifecycleOwner != null) {
            binding.lifecycleOwner = lifecycleOwner
        }

        return binding!!.root
    }

    /**
     * The view must be a root made by createView, or getBinding finds no binding and the !!
     * throws.
     */
    override fun getViewHolder(v: View): BindingHolder<B> = BindingHolder(DataBindingUtil.getBinding<B>(v)!!)

    override fun bindView(holder: BindingHolder<B>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        val binding = holder.binding
        bindWithPayloads(binding, payloads)
        // This applies the pending changes now rather than on the next frame, so the row is laid
        // out with its new values.
        binding.executePendingBindings()
    }
}
