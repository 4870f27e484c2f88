package ru.renrilin.gscp.components.views

import androidx.databinding.InverseBindingListener

/**
 * Forwards each refresh gesture to the binding's inverse listener.
 */
class SwipeDownRefreshCallback(callback: InverseBindingListener) :
	SwipeDownRefreshLayout.RefreshListener {

	private val callback: InverseBindingListener = callback

	override fun onRefresh() {
		callback.onChange()
	}
}
