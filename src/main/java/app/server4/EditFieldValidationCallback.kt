package app.server4

import app.dialogs.BaseDialog
import app.dialogs2.RequestLaunchAction
import app.server.ServerClient2
import viewmodels.InfoViewModel

/**
 * After the variable dialog set a new value, the row at index shows it; the request itself is
 * launched by the callback this one is handed to.
 */
class EditFieldValidationCallback(
    private val viewModel: InfoViewModel,
    private val index: Int
) : BaseDialog.ResultListener<ServerClient2, String> {

    override fun onInteraction(action: RequestLaunchAction) {}

    override fun onFailure(e: Exception) {}

    override fun onSuccess(result: String) = viewModel.updateValue(index, result)
}
