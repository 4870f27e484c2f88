/*
 * Fragment factory returning a new AddonsFragment on every invocation.
 */
package app.ui.settings

import androidx.fragment.app.Fragment
import io.AddonsFragment

object ServerSupplier : () -> Fragment {
    override fun invoke(): Fragment {
        return AddonsFragment()
    }
}
