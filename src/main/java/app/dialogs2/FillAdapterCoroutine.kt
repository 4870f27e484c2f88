/*
 * Fills the adapter with one edit item per entry, identified by its index, then stores the next
 * index and ends loading.
 */
package app.dialogs2

import app.ui.list.FastCmdEditItem

suspend fun PageViewModel.fillAdapter() {
	repeat(items.size) {
		adapter.add(FastCmdEditItem(items[it], this).apply { identifier = it.toLong() })
	}
	editIndex = adapter.itemList.size()
	loadingState.value = false
}
