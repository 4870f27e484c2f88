package ru.renrilin.shared

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

class TwoStepAppBarLayoutBehavior : DisableableAppBarLayoutBehavior {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    /**
     * A RecyclerView target starts nested scroll only if the behavior is enabled and the list sits
     * at offset 0. An offset of 120 returns false, so the bar stays put until the list is back at
     * the top. All other targets use the inherited rule.
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean = when (target) {
        is RecyclerView -> enabled && target.computeVerticalScrollOffset() == 0
        else -> super.onStartNestedScroll(
            parent, child, directTargetChild, target, nestedScrollAxes, type
        )
    }
}
