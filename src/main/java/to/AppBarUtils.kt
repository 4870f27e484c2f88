package to

import com.google.android.material.appbar.AppBarLayout

object AppBarUtils {
    /**
     * The app bar is expanded when none of its height is scrolled off, so its top is not above
     * the parent's.
     */
    @JvmStatic
    fun isExpanded(appBarLayout: AppBarLayout): Boolean = appBarLayout.top >= 0
}
