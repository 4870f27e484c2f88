package app.dialogs2

import com.afollestad.materialdialogs.MaterialDialog

// Dismisses the dialog unless the edit index is unset (-1).
class DismissIfSelectedHandler(val vm: PageViewModel) : (MaterialDialog) -> Unit {
    /**
     * An editIndex of -1 means the list is not filled yet, so the dialog stays open.
     */
    override fun invoke(dialog: MaterialDialog) { if (vm.editIndex != -1) dialog.dismiss() }
}
