/*
 * Wraps another result listener for the detail view model. Every callback first updates the action
 * state, then forwards to the delegate. Success and failure both restore SHOW. An interaction sets
 * LOADING_ACTION and is launched in the view model scope before the delegate receives it.
 */
package app.ui.settings

import app.dialogs2.RequestLaunchAction
import app.server.ServerClient2
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseDialog

class ListDelegateCallback(
    val viewModel: ServerDetailVM,
    val delegate: BaseDialog.ResultListener<ServerClient2, String>
) : BaseDialog.ResultListener<ServerClient2, String> {

    override fun onSuccess(result: String) {
        viewModel.apply {
            actionState.setState(ServerDetailVM.ActionState.SHOW, null)
            delegate.onSuccess(result)
        }
    }

    override fun onFailure(exception: Exception) {
        viewModel.apply {
            actionState.setState(ServerDetailVM.ActionState.SHOW, null)
            delegate.onFailure(exception)
        }
    }

    override fun onInteraction(interaction: RequestLaunchAction) {
        viewModel.apply {
            actionState.setState(ServerDetailVM.ActionState.LOADING_ACTION, null)
            (interaction).launch(viewModelScope, serverClient, messages)
            // Forwarding comes after the launch starts, so the delegate sees the action state
            // already at LOADING_ACTION.
            delegate.onInteraction(interaction)
        }
    }
}
