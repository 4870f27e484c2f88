/*
 * Reloads the server list whether the previous call succeeded or failed. Both paths set the list
 * view model to loading and start a repository load with a new ServerRetryLoader.
 */
package app.ui.settings

import callbacks.Callback
import com.google.android.gms.internal.play_billing.d3_2

class ServerRetryCallback(
    val viewModel: ListVM
) : Callback<Unit> {

    override fun onResult(data: Unit) {
        viewModel.apply {
            state.setState(ListVM.LoadState.LOADING, null)
            repository.load(d3_2.e(this), ServerRetryLoader(this))
        }
    }

    override fun onError(exception: Exception) {
        viewModel.apply {
            state.setState(ListVM.LoadState.LOADING, null)
            repository.load(d3_2.e(this), ServerRetryLoader(this))
        }
    }
}
