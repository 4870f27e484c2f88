/*
 * Fragment factory that builds a new HistoryFragment on every call.
 */
package app.ui.settings

import androidx.fragment.app.Fragment
import fragments.HistoryFragment

object HistorySupplier : () -> Fragment {
    override fun invoke(): Fragment {
        return HistoryFragment()
    }
}
