/*
 * A swipe refresh layout fixed to the bottom direction with a seven-colour scheme. It calls every
 * registered RefreshListener when its refreshing state changes, whether from setRefreshing or from
 * a gesture. Changes from setRefreshing are posted to the message queue. Gesture changes are found
 * by comparing isRefreshing before and after the base touch handling.
 */
package ru.renrilin.gscp.components.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import java.util.ArrayList
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

class SwipeDownRefreshLayout(context: Context, attrs: AttributeSet) : SwipyRefreshLayout(context, attrs) {
    val refreshListeners = ArrayList<RefreshListener?>()
    private var firstLayout = true

    init {
        setColorSchemeColors(
            0xFF00C853.toInt(), 0xFF00B8D4.toInt(), 0xFF304FFE.toInt(), 0xFF6200EA.toInt(),
            0xFFFFD600.toInt(), 0xFFFF6D00.toInt(), 0xFFD50000.toInt(),
        )
        setDirection(SwipyRefreshLayoutDirection.BOTTOM)
    }

    private fun dispatchRefreshing(refreshing: Boolean) {
        super.setRefreshing(refreshing)
        for (listener in refreshListeners) listener?.onRefresh()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Colours and direction are set again on each changed layout after the first one; the
        // first pass is skipped because init has just set them.
        if (changed && !firstLayout) {
            setColorSchemeColors(
                0xFF00C853.toInt(), 0xFF00B8D4.toInt(), 0xFF304FFE.toInt(), 0xFF6200EA.toInt(),
                0xFFFFD600.toInt(), 0xFFFF6D00.toInt(), 0xFFD50000.toInt(),
            )
            setDirection(SwipyRefreshLayoutDirection.BOTTOM)
        }
        firstLayout = false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // On release or cancel, the refreshing state is compared before and after the base
        // handling, and a change in either direction notifies every listener.
        return if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
            val prevState = isRefreshing
            val result = super.onTouchEvent(ev)
            if (prevState != isRefreshing)
                for (listener in refreshListeners) listener?.onRefresh()
            result
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun setRefreshing(refreshing: Boolean) {
        // A call that matches the current state does nothing; otherwise the change and the
        // listener calls run later on the UI thread through post.
        if (isRefreshing == refreshing) return
        post { dispatchRefreshing(refreshing) }
    }

    interface RefreshListener {
        fun onRefresh()
    }
}
