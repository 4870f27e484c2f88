/*
 * Result listener for a server action on the detail view model that changes only the action state.
 * Launching an interaction sets LOADING_ACTION and starts it in the view model scope. Success and
 * failure both return to SHOW, and failures show no message.
 */
package app.ui.settings

import app.dialogs2.RequestLaunchAction
import app.server.ServerClient2
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseDialog
import ru.renrilin.gscp.mvvm.model.RefreshManager

class ServerReloadCallback(
    val viewModel: ServerDetailVM,
    val reloadData: Boolean
) : BaseDialog.ResultListener<ServerClient2, String> {

    override fun onSuccess(result: String) {
        viewModel.apply {
            actionState.setState(ServerDetailVM.ActionState.SHOW, null)
            if (reloadData) {
                // Only when reloadData is set does success request a fast refresh, keyed by the
                // client's server id rather than the view model's live server value.
                refreshManager.refreshServer(serverClient.server.id, RefreshManager.RefreshPolicy.FAST)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        viewModel.apply { actionState.setState(ServerDetailVM.ActionState.SHOW, null) }
    }

    override fun onInteraction(interaction: RequestLaunchAction) {
        viewModel.apply {
            actionState.setState(ServerDetailVM.ActionState.LOADING_ACTION, null)
            (interaction).launch(viewModelScope, serverClient, messages)
        }
    }
}
