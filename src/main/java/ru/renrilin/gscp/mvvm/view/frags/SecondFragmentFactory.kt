/*
 * Singleton function that creates a new SubAddonCommandsDialogFragment on each call.
 */
package ru.renrilin.gscp.mvvm.view.frags

import io.SubAddonCommandsDialogFragment

object SecondFragmentFactory: () -> SubAddonCommandsDialogFragment {
   operator override fun invoke() = SubAddonCommandsDialogFragment()
}
