/*
 * Fragment factory that builds a new PlayersFragment each time it is called.
 */
package app.ui.settings

import androidx.fragment.app.Fragment
import io.PlayersFragment

object ProfileSupplier : () -> Fragment {
    override fun invoke(): Fragment {
        return PlayersFragment()
    }
}
