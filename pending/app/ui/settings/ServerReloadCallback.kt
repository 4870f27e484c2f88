package app.ui.settings

import app.dialogs2.RequestLaunchAction
import app.server.ServerClient2
import com.google.android.gms.internal.play_billing.d3_2
import app.dialogs.BaseDialog
import ru.renrilin.gscp.mvvm.model.RefreshManager

/**
 * The view always returns to SHOW. A fast refresh follows success only when reloadData is true.
 */
class ServerReloadCallback(
    val viewModel: ServerDetailVM,
    val reloadData: Boolean
) : BaseDialog.ResultListener<ServerClient2, String> {

    override fun onSuccess(result: String) {
        viewModel.apply {
            state.setState(ServerDetailVM.ViewState.SHOW, null)
            if (reloadData) {
                // Reads the id from serverClient rather than the server LiveData.
                mRefreshManager.planServerRefresh(serverClient.server.id, RefreshManager.Mode.FAST)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        viewModel.apply { state.setState(ServerDetailVM.ViewState.SHOW, null) }
    }

    override fun onInteraction(interaction: RequestLaunchAction) {
        viewModel.apply {
            state.setState(ServerDetailVM.ViewState.LOADING_ACTION, null)
            (interaction).launch(d3_2.e(this), serverClient, messages)
        }
    }
}
