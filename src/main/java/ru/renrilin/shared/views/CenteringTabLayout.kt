package ru.renrilin.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

/**
 * TabLayout that pads its tab strip so that the first and the last tab can be placed in the center.
 */
class CenteringTabLayout(context: Context, attr: AttributeSet?) : TabLayout(context, attr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val slidingTabStrip = getChildAt(0) as ViewGroup
        val firstTab = slidingTabStrip.getChildAt(0)
        val lastTab = (getChildAt(0) as ViewGroup).getChildAt((getChildAt(0) as ViewGroup).childCount - 1)
        if (firstTab != null && lastTab != null) {
            // With width 1080 and a first tab 200 wide, the first value is 540 - 100 = 440. The
            // last value uses the last tab's width the same way.
            getChildAt(0).setPaddingRelative(
                width / 2 - firstTab.width / 2, 0, width / 2 - lastTab.width / 2, 0
            )
        }
    }

}
