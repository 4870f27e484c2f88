package app.ui

import androidx.recyclerview.widget.RecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

/**
 * Bridges fastAdapter to FastScrollRecyclerView. With no fastAdapter set, it reports zero items
 * and ignores lifecycle calls.
 */
class FastScrollAdapter<Item: gd.k_2<out RecyclerView.ViewHolder>>: RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    FastScrollRecyclerView.SectionedAdapter {
    var fastAdapter: gd.b_2<Item>? = null

    override fun getItemId(
        position: Int
    ) = fastAdapter?.getItemId(position) ?: 0L

    override fun getSectionName(
        position: Int
    ) = fastAdapter!!.z(position)!!.let {
        if (it is FastScrollLabeled)
            it.getLabel()
        else
            " "
    }

    override fun getItemCount() = fastAdapter?.g ?: 0

    override fun getItemViewType(
        position: Int
    ) = fastAdapter?.getItemViewType(position) ?: 0

    override fun m(recyclerView: RecyclerView) {
        fastAdapter?.m(recyclerView)
    }

    /**
     * Left empty because the payloads overload below replaces the one RecyclerView calls, so this
     * one is never reached.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, p: Int) {}

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder, p: Int,
        payloads: List<Any>
    ) {
        fastAdapter?.onBindViewHolder(viewHolder, p, payloads)
    }

    /**
     * Throws if fastAdapter has not been set.
     */
    override fun p(
        parent: RecyclerView,
        position: Int
    ) = fastAdapter!!.p(parent, position)

    override fun q(recyclerView: RecyclerView) {
        fastAdapter?.q(recyclerView)
    }

    /**
     * Always returns false, whatever fastAdapter answers.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder?): Boolean {
        fastAdapter?.onFailedToRecycleView(holder)
        return false
    }

    override fun s(holder: RecyclerView.ViewHolder?) {
        fastAdapter?.s(holder)
    }

    override fun t(holder: RecyclerView.ViewHolder?) {
        fastAdapter?.t(holder)
    }

    override fun u(holder: RecyclerView.ViewHolder) {
        fastAdapter?.u(holder)
    }

    override fun v(observer: RecyclerView.AdapterDataObserver) {
        // The observer is registered both on this adapter and on fastAdapter.
        super.v(observer)
        fastAdapter?.v(observer)
    }

    override fun x(observer: RecyclerView.AdapterDataObserver) {
        super.x(observer)
        fastAdapter?.x(observer)
    }

    interface FastScrollLabeled {
        fun getLabel(): String
    }
}
