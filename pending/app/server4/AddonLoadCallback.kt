package app.server4

import callback.ServerListener
import ru.renrilin.gscp.R

class AddonLoadCallback(val viewModel: SubAddonsViewModel) : ServerListener {

    override fun onData(data: Any?) {
        // Data must be a List, otherwise ClassCastException.
        data as List<*>
        viewModel.run {
            pagination.value?.setPageEnabled(false)
            // Paging is turned off either way; hasNext is forced true on success and false on
            // error.
            pagination.value?.alwaysHasNext(true)

            subAddons = data
            updateItems()
        }
    }

    override fun onError(e: Exception) {
        viewModel.run {
            pagination.value?.setPageEnabled(false)
            pagination.value?.alwaysHasNext(false)

            // The addon title is lowercased before being put into the message.
            stateLiveData.postValue(SubAddonsViewModel.State.ERROR, context.getString(R.string.addoninfo_subaddons_error, context.getString(serverAddon.titleRes).lowercase()))
        }
    }
}
