/*
 * Maps each BaseViewModel2 ViewState to a StateLayout call. Error and empty states show the
 * supplied icon and text, with a refresh action on error. INIT and HIDDEN leave the layout
 * unchanged.
 */
package io

import app.livedata.StateLiveData
import app.server4.BaseViewModel2
import ru.renrilin.gscp.R
import ru.renrilin.gscp.components.views.StateLayout

class StateEventListener(private val errorIcon: Int, private val emptyIcon: Int, private val errorText: Int?, private val emptyText: Int?, private val stateLayout: StateLayout): StateLiveData.StateObserver<BaseViewModel2.ViewState>	{

	override fun onStateChanged(state: BaseViewModel2.ViewState, data: Any?) {
		when(state) {
			BaseViewModel2.ViewState.INIT,
			BaseViewModel2.ViewState.HIDDEN -> {}
			BaseViewModel2.ViewState.CONTENT -> stateLayout.showContent()
			BaseViewModel2.ViewState.LOADING -> stateLayout.showLoading()
			// A refresh keeps the current content visible instead of showing the loading view.
			BaseViewModel2.ViewState.LOADING_REFRESH -> stateLayout.showContent()
			// A null errorText is accepted at construction and throws only when an ERROR state
			// arrives; the same holds for emptyText on EMPTY.
			BaseViewModel2.ViewState.ERROR -> stateLayout.showErrorRes(errorIcon,errorText
				?: throw IllegalStateException(),R.string.o_action_refresh)
			BaseViewModel2.ViewState.EMPTY -> stateLayout.showEmptyRes(emptyIcon,emptyText
				?: throw IllegalStateException())
		}
	}
}
