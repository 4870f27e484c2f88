package app.ui.settings

import addons.BaseAddonComponent
import app.binding.Bindable
import app.dialogs.BaseDialog
import app.dialogs.ConfirmDialog
import app.dialogs.InputDialog
import app.server.ServerClient2
import java.io.Serializable

/*
 * The addon manager's dialogs report to its view model (MainViewModel). These give its listener for
 * each dialog under the names the addon pages call; the first commit's decompiled listener classes
 * of the same names stay in pending/.
 */

/** A confirmed action on a sub-addon of the type: the target is the sub-addon paired with the action's key. */
fun AddonInfoCallback(viewModel: MainViewModel, type: BaseAddonComponent.SubAddonType) =
    ConfirmDialog.ConfirmListener { data -> viewModel.dispatchAddonEvent(type, data as Serializable?, null) }

/** An action on a sub-addon of the type, with the text the user entered. */
fun AddonLoadCallback(viewModel: MainViewModel, type: BaseAddonComponent.SubAddonType) =
    InputDialog.InputListener<Serializable?> { target, text -> viewModel.dispatchAddonEvent(type, target, text) }

/** A variable dialog's change runs on the control screen's server while the screen shows its progress. */
fun ActionLoadCallback(viewModel: MainViewModel): BaseDialog.ResultListener<ServerClient2, String> = viewModel

/** The server was saved with its new sort. */
fun ServerSyncCallback(viewModel: MainViewModel): Bindable<Int> = object : Bindable<Int> {
    override fun onSuccess(data: Int) = viewModel.onServerSaved()

    // The stored server stays as it was.
    override fun onFailure(e: Exception) {}
}
