/*
 * Returns the one fragment instance it was constructed with on every call.
 */
package io

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
