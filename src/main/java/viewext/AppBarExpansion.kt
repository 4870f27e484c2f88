package viewext

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Whether the app bar is fully expanded: its behaviour has not moved it up at all.
 */
fun AppBarLayout.isExpanded(): Boolean {
    val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior
    return (behavior?.topAndBottomOffset ?: top) == 0
}
