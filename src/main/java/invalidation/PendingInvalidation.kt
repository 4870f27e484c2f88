package invalidation

import com.google.android.material.tabs.TabLayoutMediator
import io.InteractionsFragment

/**
 * Work a screen posts to its view's queue, to run once the view is built. Kind 2: the tab row of
 * an InteractionsFragment follows its pager's pages.
 */
class PendingInvalidation(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            2 -> (target as InteractionsFragment).binder.let {
                // The pager gets its adapter from the binding's pending pass.
                it.executePendingBindings()
                TabLayoutMediator(it.tabLayout, it.viewPager) { _, _ -> }.attach()
            }
        }
    }
}
