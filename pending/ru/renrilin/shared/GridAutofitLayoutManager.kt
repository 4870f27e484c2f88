/*
 * Extends GridLayoutManager with a fixed column count taken from the constructor. Every override
 * shown forwards to the superclass unchanged except U, whose empty body drops the inherited
 * behavior.
 */
package ru.renrilin.shared

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * columns goes straight to GridLayoutManager as the span count, and nothing here recomputes it
 * from the view width.
 */
class GridAutofitLayoutManager(context: Context, columns: Int) :
    GridLayoutManager(context, columns) {
    override fun d0(recyclerView: RecyclerView) {
        super.d0(recyclerView)
    }

    /**
     * No call to super is made, so whatever the inherited U does is skipped each time it is
     * invoked.
     */
    override fun U() {

    }

    override fun c0(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.c0(recyclerView, positionStart, itemCount)
    }

    override fun onItemsUpdated(
        recyclerView: RecyclerView,
        positionStart: Int,
        itemCount: Int,
        payload: Any?
    ) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount, payload)
    }

    override fun f0(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.f0(recyclerView, positionStart, itemCount)
    }

    /**
     * Placement is left entirely to GridLayoutManager, so items fill the span count fixed at
     * construction.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }
}
