package ui.adapters

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import base.AdapterDelegateBase
import holders.BindingHolder
import items.BindingItem
import recycler.AdapterDelegate

/**
 * Base for data-binding rows. Subclasses give the layout and the data, and must also implement
 * BindingItem, because the bind methods cast this to read variableId.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseBindingAdapter<B : ViewDataBinding, V> : AdapterDelegateBase(),
    AdapterDelegate<BindingHolder<Any>> {

    abstract fun getLayoutId(): Int
    abstract fun getData(): V

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as BindingHolder<B>
        val binding = viewHolder.binding
        bindNoPayloads(binding)
    }

    open fun bindNoPayloads(binding: B) {
        binding.setVariable((this as BindingItem).variableId, null)
    }

    open fun bindWithPayloads(binding: B, payloads: List<Any?>) {
        binding.setVariable((this as BindingItem).variableId, getData())
    }

    final override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the item view itself.
        val binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), parent, false)

        // If the context is neither type, the binding keeps no lifecycle owner, so LiveData in the
        // layout is not observed.
        val context: Any = inflater.context
        val lifecycleOwner = when (context) {
            is AppCompatActivity -> context
            is Fragment -> context.viewLifecycleOwner
            else -> null
        }
        if (lifecycleOwner != null) {
            binding.lifecycleOwner = lifecycleOwner
        }

        // Throws NullPointerException if inflating the layout yields no binding.
        return BindingHolder<B>(binding!!)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val viewHolder = holder as BindingHolder<B>
        // Base payload handling runs before the data is bound.
        super.onBindViewHolder(viewHolder, payloads)
        val binding = viewHolder.binding
        bindWithPayloads(binding, payloads)
    }

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Bound items need no attach handling.
    }

    final override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Bound items need no detach handling.
    }
}
