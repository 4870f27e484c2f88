/*
 * Result listener for a dialog-driven action on the detail view model. Launching an interaction
 * switches the whole view to the action loading state. Success plans a fast refresh of the shown
 * server. Failure returns to the details view with the error text.
 */
package app.ui.settings

import app.dialogs2.RequestLaunchAction
import app.server.ServerClient2
import com.google.android.gms.internal.play_billing.d3_2
import app.dialogs.BaseDialog
import livedata.MessageLiveData
import ru.renrilin.gscp.mvvm.model.RefreshManager

class ServerDetailLoadCallback(val viewModel: ServerDetailVM) : BaseDialog.ResultListener<ServerClient2, String> {

    override fun onSuccess(result: String) {
        viewModel.apply {
            // Success does not reset the view state, so it stays at LOADING_ACTION; onFailure is
            // the only path here that sets SHOW.
            mRefreshManager.planServerRefresh(server.value!!.id, RefreshManager.Mode.FAST)
        }
    }

    override fun onFailure(exception: Exception) {
        viewModel.apply {
            state.setState(ServerDetailVM.ViewState.SHOW, null)
            messages.showMessage(MessageLiveData.ErrorKind.ERROR, errorText(exception))
        }
    }

    override fun onInteraction(interaction: RequestLaunchAction) {
        viewModel.apply {
            // This listener uses the view state rather than actionState, so the entire screen
            // shows loading while the action runs.
            state.setState(ServerDetailVM.ViewState.LOADING_ACTION, null)
            (interaction).launch(d3_2.e(this), serverClient, messages)
        }
    }
}
