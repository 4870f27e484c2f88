package app.dialogs2

import com.afollestad.materialdialogs.MaterialDialog
import app.player.FastCmdItemModel
import app.ui.list.FastCmdEditItem

// Appends an empty item only while every item is in show mode.
class AddEmptyItemHandler(val vm: PageViewModel) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        if (vm.editIndex != -1) {
            var hasEditItem = false
            vm.adapter.adapterItems.forEach {
                if (it.data.state.current() != FastCmdItemModel.Mode.SHOW) hasEditItem = true
            }
            // count is read before the add, so it is the new item's position for both the insert
            // notice and the scroll.
            if (!hasEditItem) vm.adapter.adapterItemCount.let {
                vm.adapter.add(FastCmdEditItem("", vm).apply { setStableId(vm.editIndex.toLong()) })
                vm.adapter.fastAdapter?.notifyAdapterItemRangeInserted(it, 1)
                // The bump gives the next empty item a fresh stableId.
                vm.editIndex++
                vm.scrollEvent.setEvent(PageViewModel.ScrollTarget.SCROLL, it)
            }
        }
    }
}
