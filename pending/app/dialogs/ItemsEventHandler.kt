/*
 * Observes adapter events and, for SCROLL only, scrolls the holder's recycler view to the position
 * given as the result.
 */
package app.dialogs

import app.dialogs2.ItemsAdapter
import app.livedata.EventLiveData

class ItemsEventHandler(
        private val viewModel: ItemListHolder
) : EventLiveData.EventObserver<ItemsAdapter.Event, Any?> {

    override fun onEvent(event: ItemsAdapter.Event, result: Any?) {
        when (event) {
            ItemsAdapter.Event.SCROLL -> {
                // The result must be an Int position; any other type makes the cast throw.
                viewModel.binder.recyclerView.scrollToPosition(result as Int)
            }
            else -> {}
        }
    }

}
