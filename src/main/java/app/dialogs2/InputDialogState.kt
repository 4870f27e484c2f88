/*
 * Holds the text typed into an input dialog and supplies its confirm and cancel handlers.
 * Confirming passes the stored value and the current text to the listener, then dismisses the
 * dialog.
 */
package app.dialogs2

import androidx.lifecycle.MutableLiveData
import app.dialogs.InputDialog.InputListener
import com.afollestad.materialdialogs.MaterialDialog
import java.io.Serializable

class InputDialogState<T : Serializable?> constructor(val value: T, val listener: InputListener<T>) {

    @JvmField
    val input = MutableLiveData<String?>("")

    /**
     * A null input is reported to the listener as an empty string.
     */
    val confirmAction: (MaterialDialog) -> Unit = { dialog ->
        listener.onInputConfirmed(value, input.value ?: "")
        dialog.dismiss()
    }

    val cancelAction: (MaterialDialog) -> Unit = { dialog -> dialog.dismiss() }
}
