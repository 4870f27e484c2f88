/*
 * On confirmation, asks the list view model's repository to ping, passing its retry callback to
 * receive the outcome.
 */
package app.ui.settings

import com.google.android.gms.internal.play_billing.d3_2
import dialogs.ConfirmDialog

class ServerCheckCallback(
    val viewModel: ListVM
) : ConfirmDialog.Listener<Void?> {

    override fun onConfirm(result: Void?) {
        viewModel.apply {
            repository.ping(d3_2.e(this), retryCallback)
        }
    }
}
