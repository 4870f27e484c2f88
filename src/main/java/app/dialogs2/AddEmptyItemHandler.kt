package app.dialogs2

import com.afollestad.materialdialogs.MaterialDialog
import app.ui.list.FastCmdEditItem
import textfield.TextFieldViewModel

// Appends an empty item only while every item is in show mode.
class AddEmptyItemHandler(val vm: PageViewModel) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        if (vm.editIndex != -1) {
            var hasEditItem = false
            vm.adapter.adapterItems.forEach {
                if (it.data.mode.getState() != TextFieldViewModel.Mode.SHOW) hasEditItem = true
            }
            // count is read before the add, so it is the new item's position for the scroll; the
            // item adapter tells its list of the insert itself.
            if (!hasEditItem) vm.adapter.adapterItemCount.let {
                vm.adapter.add(FastCmdEditItem("", vm).apply { identifier = vm.editIndex.toLong() })
                // The bump gives the next empty item a fresh stableId.
                vm.editIndex++
                vm.scrollEvent.setEvent(PageViewModel.ScrollTarget.SCROLL, it)
            }
        }
    }
}
