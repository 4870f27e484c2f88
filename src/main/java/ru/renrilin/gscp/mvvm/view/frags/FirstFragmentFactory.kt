/*
 * Singleton function that creates a new SubAddonActionsFragment on each call.
 */
package ru.renrilin.gscp.mvvm.view.frags

import io.SubAddonActionsFragment

object FirstFragmentFactory: () -> SubAddonActionsFragment {
   operator override fun invoke() = SubAddonActionsFragment()
}
