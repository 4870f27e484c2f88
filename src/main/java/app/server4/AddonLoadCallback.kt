/*
 * Completes a sub-addon load for SubAddonsViewModel. Both outcomes clear the refreshing flag.
 * Success stores the list and rebuilds the items, while failure sets ADDON_FAILED with a message
 * naming the lowercased type label.
 */
package app.server4

import app.binding.Bindable
import ru.renrilin.gscp.R

class AddonLoadCallback(val viewModel: SubAddonsViewModel) : Bindable<List<*>> {

    override fun onSuccess(data: List<*>) {
        data as List<*>
        viewModel.run {
            state.value?.refreshing = false

            subAddons = data
            updateItems()
        }
    }

    override fun onFailure(e: Exception) {
        viewModel.run {
            state.value?.refreshing = false

            states.setState(SubAddonsViewModel.State.ADDON_FAILED, context.getString(R.string.addoninfo_subaddons_error, context.getString(type.labelRes).lowercase()))
        }
    }
}
