/*
 * Drives the main screen's state around a dialog request: an interaction switches it to
 * LOADING_ACTION and then launches the action, and either outcome, success or failure, puts it
 * back to SHOW with the result string ignored.
 */
package app.ui.settings

import app.dialogs.BaseDialog
import app.dialogs2.RequestLaunchAction
import app.ui.settings.MainViewModel.MainState
import com.google.android.gms.internal.play_billing.d3_2

internal class ActionLoadCallback(private val viewModel: MainViewModel): BaseDialog.ResultListener<String> {
    override fun onFailure(e: Exception) {
        viewModel.state.setState(MainState.SHOW)
    }

    override fun onSuccess(result: String) {
        viewModel.state.setState(MainState.SHOW)
    }

    override fun onInteraction(action: RequestLaunchAction) {
        viewModel.apply {
            this.state.setState(MainState.LOADING_ACTION)
            action.launch(d3_2.e(viewModel), this.serverClient, viewModel.toast)
        }
    }
}
