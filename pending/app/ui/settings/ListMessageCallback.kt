/*
 * Completes a server command for the detail view model. On success it plans a fast refresh of the
 * shown server and optionally shows a success message. On failure it returns to the details view
 * and shows the error text.
 */
package app.ui.settings

import callbacks.Callback
import livedata.MessageLiveData
import ru.renrilin.gscp.mvvm.model.RefreshManager

class ListMessageCallback(
    val viewModel: ServerDetailVM,
    val messageId: Int?
) : Callback<Unit> {

    override fun onResult(data: Unit) {
        viewModel.apply {
            // Needs a shown server, since server.value!! throws otherwise.
            mRefreshManager.planServerRefresh(server.value!!.id, RefreshManager.Mode.FAST)
            // A null messageId leaves success silent.
            messageId?.let {
                messages.showMessageRes(MessageLiveData.ErrorKind.SUCCESS, it)
            }
        }
    }

    override fun onError(exception: Exception) {
        viewModel.apply {
            state.setState(ServerDetailVM.ViewState.SHOW, null)
            messages.showMessage(MessageLiveData.ErrorKind.ERROR, errorText(exception))
        }
    }
}
