package app.dialogs2

import com.afollestad.materialdialogs.MaterialDialog
import textfield.TextFieldViewModel

// Collects the text of every item that is not a blank edit.
class CollectValuesHandler(val vm: PageViewModel) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        if (vm.editIndex != -1) {
            val values = arrayListOf<String>()
            vm.adapter.adapterItems.forEach {
                // Blank edit rows are dropped, and every other row's text must be non-null or !!
                // throws.
                if (it.data.mode.getState() != TextFieldViewModel.Mode.EDIT_BLANK) values += it.data.text.value!!
            }
            // Values are sent before dismiss, and only once the list has been filled.
            vm.resultSink.send(values)
            dialog.dismiss()
        }
    }
}
