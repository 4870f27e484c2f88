/*
 * Singleton function that creates a new SubAddonVarsFragment on each call.
 */
package ru.renrilin.gscp.mvvm.view.frags

import io.SubAddonVarsFragment

object ThirdFragmentFactory: () -> SubAddonVarsFragment {
   operator override fun invoke() = SubAddonVarsFragment()
}
