package app.ui

import android.content.Context
import android.view.View

/**
 * Checks a dialog's input before it is sent. prepare() checks message, the value typed into the
 * view viewId: an empty value is invalid, and the dialog then marks that view with the error of
 * type.
 */
class ErrorDialog(val context: Context) {

    enum class Type(val messageRes: Int) {
        ERROR_MSG(ru.renrilin.gscp.R.string.dialog_error_empty)
    }

    var message: String = ""
    var viewId: Int = View.NO_ID
    var type = Type.ERROR_MSG
    var isValid = true
        private set

    fun prepare() {
        isValid = message.isNotBlank()
    }
}
