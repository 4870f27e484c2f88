/*
 * Runnable that picks an action by kind and casts target to the type that action needs, so kind 1
 * passes a FABRevealMenu to FABRevealMenu.a.
 */
package app.invalidation

import app.di.SubAddonLoader
import app.server4.AddonLoadCallback
import app.server4.SubAddonsViewModel
import app.ui.binding.MainContentBindingBase
import app.util.BarcodeFormatSet
import com.hlab.fabrevealmenu.view.FABRevealMenu
import io.SubAddonsFragment
import io.ktor.utils.io.internal.k_2
import ru.renrilin.gscp.mvvm.view.activities.AddonActivity

class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as DatabaseStub
                throw NullPointerException()
            }
            1 -> FABRevealMenu.a(target as FABRevealMenu)
            else -> {
                // Any kind other than 0 or 1, such as 2 or -1, lands here, and a target that is
                // not an AddonActivity or a fragment of another type throws ClassCastException.
                val activity = target as AddonActivity
                val fragment = BarcodeFormatSet.findCurrentFragment(
                    (activity.binding as MainContentBindingBase).container,
                    activity.supportFragmentManager
                ) as SubAddonsFragment
                if (fragment.y()) {
                    val viewModel = fragment.createViewModel()
                    val state = viewModel.stateHolder.state
                    // Setting LOADING_LIST before the load starts means a later run sees a state
                    // other than INIT and does not start a second load.
                    if (state == SubAddonsViewModel.State.INIT) {
                        viewModel.stateHolder.setState(SubAddonsViewModel.State.LOADING_LIST, null)
                        val repository = viewModel.repository
                        k_2.d(
                            repository.scope,
                            AddonLoadCallback(viewModel),
                            SubAddonLoader(repository, viewModel.type, null)
                        )
                    }
                }
            }
        }
    }
}
