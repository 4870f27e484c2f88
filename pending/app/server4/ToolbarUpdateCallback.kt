/*
 * Takes a bound count result and sets hasPending to whether the count is above zero. Only a
 * positive count also sends TOOLBAR_UPDATE; failures are ignored.
 */
package app.server4

import po.Bindable

class ToolbarUpdateCallback<T>(private val viewModel: ListModel) : Bindable<Int> {
    override fun onSuccess(data: Int) {
        val show = data > 0
        viewModel.hasPending = show
        if (show)
            viewModel.events.send(ListModel.Action.TOOLBAR_UPDATE, null)
    }

    override fun onFailure(e: Exception) {}
}
