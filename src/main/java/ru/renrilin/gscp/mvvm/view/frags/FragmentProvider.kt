/*
 * Wraps one fragment as a function that always returns that same fragment, untyped.
 */
package ru.renrilin.gscp.mvvm.view.frags

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Any {
    override operator fun invoke(): Any {
        return fragment
    }
}
