/*
 * Creates a fresh AddonType fragment on every invocation, acting as a fragment factory.
 */
package app.ui.settings

import androidx.fragment.app.Fragment
import fragments.AddonType

object FilterSupplier : () -> Fragment {
    override fun invoke(): Fragment {
        return AddonType()
    }
}
