package app.dialogs2

import app.dialog.AppDialog

// Dismisses the dialog unless the edit index is unset (-1).
class DismissIfSelectedHandler(val vm: PageViewModel) : (AppDialog) -> Unit {
    /**
     * An editIndex of -1 means the list is not filled yet, so the dialog stays open.
     */
    override fun invoke(dialog: AppDialog) { if (vm.editIndex != -1) dialog.dismiss() }
}
