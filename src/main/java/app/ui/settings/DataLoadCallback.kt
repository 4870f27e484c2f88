/*
 * Tracks a dialog request on the player screen: an interaction sets LOADING and launches the
 * action, and either outcome sets SHOW again.
 */
package app.ui.settings

import app.dialogs.BaseDialog
import app.dialogs2.RequestLaunchAction
import app.server.ServerClient2
import app.ui.settings.PlayerViewModel.LoadState
import androidx.lifecycle.viewModelScope
import ru.renrilin.gscp.mvvm.model.RefreshManager
import app.ui.settings.PlayerViewModel.PlayerAction

internal class DataLoadCallback(private val viewModel: PlayerViewModel, private val refresh: Boolean): BaseDialog.ResultListener<ServerClient2, String> {
    override fun onFailure(e: Exception) {
        viewModel.loadState.setState(LoadState.SHOW, null)
    }

    override fun onSuccess(result: String) {
        viewModel.apply {
            this.loadState.setState(LoadState.SHOW, null)
            // Only with refresh set to true does success request a FAST refresh of the client's
            // current server id and post EXIT; the result string is never read.
            if(refresh) {
                val servers = this.serverClient.server.id
                this.refreshManager.refreshServer(servers, RefreshManager.RefreshPolicy.FAST)
                this.events.setEvent(PlayerViewModel.Event.EXIT, null)
            }
        }
    }

    override fun onInteraction(action: RequestLaunchAction) {
        viewModel.apply {
            this.loadState.setState(LoadState.LOADING, null)
            // viewModelScope ties the launched work to the view model's lifetime, so it is
            // cancelled when the view model is cleared.
            action.launch(viewModelScope, this.serverClient, messages)
        }
    }
}
