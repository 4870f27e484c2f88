package dialogs

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.ConfirmDialog
import app.ui.DefaultDialogBehavior
import app.util.applyDialogTheme
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import ru.renrilin.gscp.R

/**
 * Asks to confirm one action. On OK the callback gets the tag this dialog was built with (a server
 * id, an action key ...); Cancel only closes the dialog.
 */
class ActionDialog(
    private val context: AppCompatActivity,
    private val tag: Any?,
    private val callback: ConfirmDialog.ConfirmListener,
) {

    enum class Position { CENTER, BOTTOM }

    @StringRes
    var messageResId: Int = R.string.dialog_accept_action_descr

    /** Title of the action to confirm; 0 shows no title. */
    @StringRes
    var value: Int = 0

    var position = Position.CENTER

    fun show() {
        val behavior: DialogBehavior = if (position == Position.BOTTOM) BottomSheet(LayoutMode.WRAP_CONTENT) else DefaultDialogBehavior
        MaterialDialog(context, behavior).apply {
            if (value != 0) title(res = value)
            message(res = messageResId)
            positiveButton(android.R.string.ok) { callback.onConfirmed(tag) }
            negativeButton(android.R.string.cancel)
            applyDialogTheme(this@ActionDialog.context)
            show()
        }
    }
}
