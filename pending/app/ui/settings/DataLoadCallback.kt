package app.ui.settings

import app.dialogs.BaseDialog
import app.dialogs2.RequestLaunchAction
import app.ui.settings.PlayerViewModel.PlayerAction
import app.ui.settings.PlayerViewModel.PlayerLoadState
import com.google.android.gms.internal.play_billing.d3_2
import ru.renrilin.gscp.mvvm.model.RefreshManager

/**
 * With refresh set, a successful request also schedules a fast server refresh and closes the
 * screen.
 */
internal class DataLoadCallback(private val viewModel: PlayerViewModel, private val refresh: Boolean): BaseDialog.ResultListener<String> {
    override fun onFailure(e: Exception) {
        // A failure only restores the visible state; no refresh or exit follows.
        viewModel.state.setState(PlayerLoadState.SHOW)
    }

    override fun onSuccess(result: String) {
        viewModel.apply {
            this.state.setState(PlayerLoadState.SHOW)
            if(refresh) {
                val servers = this.serverClient.server.id
                this.refreshManager.requestRefresh(servers, RefreshManager.Interval.FAST)
                this.events.setEvent(PlayerAction.EXIT)
            }
        }
    }

    override fun onInteraction(action: RequestLaunchAction) {
        viewModel.apply {
            // Set before launching, since onSuccess and onFailure both switch back to SHOW.
            this.state.setState(PlayerLoadState.LOADING)
            action.launch(d3_2.e(viewModel), this.serverClient, viewModel.toast)
        }
    }
}
