package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

/**
 * The fragment of the pager's shown page, or null before it is made. A FragmentStateAdapter adds
 * each page's fragment under the tag "f" + its item id, which is the position unless it says other.
 */
fun currentFragment(pager: ViewPager2, fragmentManager: FragmentManager): Fragment? {
    val adapter = pager.adapter ?: return null
    if (pager.currentItem !in 0 until adapter.itemCount) return null
    return fragmentManager.findFragmentByTag("f" + adapter.getItemId(pager.currentItem))
}
