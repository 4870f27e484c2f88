/*
 * Material AppBarLayout behavior with a single enabled flag that gates both ways of moving the
 * bar: dragging the bar itself and nested scrolling from content. When the flag is false, drags
 * are refused and nested scroll never starts.
 */
package ru.renrilin.shared

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

open class DisableableAppBarLayoutBehavior : AppBarLayout.Behavior {

    /**
     * Read live by the drag callback and by onStartNestedScroll, so a change applies from the next
     * gesture on.
     */
    var enabled = true
    constructor() : super() {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = enabled
        })
    }

    /**
     * The XML-inflation constructor installs the same callback, so the flag works however the
     * behavior is created.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = enabled
        })
    }

    /**
     * When disabled, the && short-circuits and the superclass is never consulted.
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean = enabled && super.onStartNestedScroll(
        parent,
        child,
        directTargetChild,
        target,
        nestedScrollAxes,
        type
    )
}
