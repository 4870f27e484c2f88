package app.dialogs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.server5.Server
import app.ui.BottomSheetDialogBehavior
import app.ui.binding.ContainerBinding2
import com.afollestad.materialdialogs.MaterialDialog
import ru.renrilin.gscp.R

/**
 * The saved servers' picker of the edit form (dialog_servers with ServersFrag): a tap on a server
 * hands it to the listener and closes the dialog, as does an empty list (the picker's dismiss).
 */
class ServersDialog(
    activity: AppCompatActivity,
    private val listener: (Server) -> Unit,
) : ConfirmDialog<ContainerBinding2>(activity) {

    override fun createParams() = DialogParams(
        behavior = BottomSheetDialogBehavior(),
        title = R.string.dialog_servers_title,
        layout = R.layout.dialog_servers,
        okButton = false,
        cancelButton = true)

    override fun saveState(bundle: Bundle) {
    }

    override fun restoreState(builder: MaterialDialog, result: Bundle) {
        @Suppress("DEPRECATION")
        result.getParcelable<Server>("ru.renrilin.gscpserver_config")?.let(listener)
        builder.dismiss()
    }

    override fun onConfirm() {
    }

    override fun onCancel() {
    }
}
