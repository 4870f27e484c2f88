package app.dialogs2

import app.dialog.AppDialog
import app.player.FastCmdItemModel
import app.ui.list.FastCmdEditItem

// Appends an empty item only while every item is in show mode.
class AddEmptyItemHandler(val vm: PageViewModel) : (AppDialog) -> Unit {
    override fun invoke(dialog: AppDialog) {
        if (vm.editIndex != -1) {
            var hasEditItem = false
            vm.adapter.items.forEach {
                if (it.data.state.current() != FastCmdItemModel.Mode.SHOW) hasEditItem = true
            }
            // count is read before the add, so it is the new item's position for both the insert
            // notice and the scroll.
            if (!hasEditItem) vm.adapter.count.let {
                vm.adapter.add(FastCmdEditItem("", vm).apply { stableId = vm.editIndex })
                vm.adapter.observable.notifyItemRangeInserted(it, 1)
                // The bump gives the next empty item a fresh stableId.
                vm.editIndex++
                vm.scrollEvent.emit(PageViewModel.ScrollTarget.SCROLL, it)
            }
        }
    }
}
