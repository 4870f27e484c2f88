/*
 * Receives loaded data for a swipe-list view model, sorts it with the model's comparator and
 * refills the content adapter. It then moves the view to CONTENT, EMPTY or ERROR and clears the
 * refreshing flag in every case.
 */
package app.server4

import app.binding.Bindable

class ListLoadCallback(private val viewModel: SwipeListViewModel<Any>) :
    Bindable<List<Any>> {
    override fun onSuccess(data: List<Any>) {
        viewModel.state.value?.listVisible = true

        data.sortedWith(viewModel.comparator()).let { sorted ->
            val adapter = viewModel.contentAdapter
            // The adapter is cleared before the emptiness check, so an empty result also removes
            // the rows from a previous load.
            adapter.clear()

            viewModel.state.value?.refreshing = false

            if (sorted.isNotEmpty()) {
                sorted.forEach {
                    adapter.add(viewModel.toItem(it))
                }
                viewModel.stateLiveData.setState(SwipeListViewModel.ViewEvent.CONTENT, null)
            } else {
                // listVisible was set to true at the start, so an empty result has to reset it
                // here.
                viewModel.state.value?.listVisible = false
                viewModel.stateLiveData.setState(SwipeListViewModel.ViewEvent.EMPTY, null)
            }
        }
    }

    /**
     * On failure the previous rows stay in the adapter; only the two flags and the view state
     * change.
     */
    override fun onFailure(e: Exception) {
        viewModel.state.value?.refreshing = false
        viewModel.state.value?.listVisible = false
        viewModel.stateLiveData.setState(SwipeListViewModel.ViewEvent.ERROR, null)
    }
}
