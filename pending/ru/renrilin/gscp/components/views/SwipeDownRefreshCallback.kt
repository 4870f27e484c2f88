package ru.renrilin.gscp.components.views

import binding.BindingListener
import refresh.RefreshController

/**
 * Forwards each refresh gesture to the given controller callback.
 */
class SwipeDownRefreshCallback(callback: RefreshController.Callback) :
	SwipeDownRefreshLayout.RefreshListener {

	private val callback: BindingListener = callback

	override fun onRefresh() {
		callback.onRefresh()
	}
}
