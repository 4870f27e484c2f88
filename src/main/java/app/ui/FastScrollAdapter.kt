/*
 * Wraps a FastAdapter in a plain RecyclerView adapter so the fast-scroll view can ask for section
 * labels. Counts, ids, view types, view holders and lifecycle callbacks are forwarded to
 * fastAdapter, which is assigned after construction. Until then it reports no items, and creating
 * views or section names throws.
 */
package app.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class FastScrollAdapter<Item: IItem<out RecyclerView.ViewHolder>>: RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    FastScrollRecyclerView.SectionedAdapter {
    var fastAdapter: FastAdapter<Item>? = null

    override fun getItemId(
        position: Int
    ) = fastAdapter?.getItemId(position) ?: 0L

    /**
     * Items implementing FastScrollLabeled supply their own label, and all others get a single
     * space. Either !! throws when no adapter is set or the position has no item.
     */
    override fun getSectionName(
        position: Int
    ) = fastAdapter!!.getItem(position)!!.let {
        if (it is FastScrollLabeled)
            it.getLabel()
        else
            " "
    }

    override fun getItemCount() = fastAdapter?.itemCount ?: 0

    override fun getItemViewType(
        position: Int
    ) = fastAdapter?.getItemViewType(position) ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        fastAdapter?.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, which forwards to
     * fastAdapter.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, p: Int) {}

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder, p: Int,
        payloads: List<Any>
    ) {
        fastAdapter?.onBindViewHolder(viewHolder, p, payloads)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = fastAdapter!!.onCreateViewHolder(parent, viewType)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        fastAdapter?.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        fastAdapter?.onFailedToRecycleView(holder)
        // Always false, whatever fastAdapter answers, so RecyclerView never reuses a holder whose
        // recycling failed.
        return false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        fastAdapter?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        fastAdapter?.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        fastAdapter?.onViewRecycled(holder)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        // Each observer is registered with both this adapter and the wrapped one, so change
        // notifications from either reach the RecyclerView.
        super.registerAdapterDataObserver(observer)
        fastAdapter?.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        fastAdapter?.unregisterAdapterDataObserver(observer)
    }

    /**
     * Implemented by items that want a label shown for their section while fast scrolling.
     */
    interface FastScrollLabeled {
        fun getLabel(): String
    }
}
