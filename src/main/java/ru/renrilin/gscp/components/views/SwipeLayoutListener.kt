/*
 * Runs the handler once with the layout when a swipe ends, then removes itself from that layout's
 * listeners. Swipe state changes are ignored.
 */
package ru.renrilin.gscp.components.views

import app.ui.settings.EditSwipeHandler

class SwipeLayoutListener(
	handler: EditSwipeHandler,
	swipeLayout: SwipeLayout,
) : SwipeLayout.SwipeListener {
	private val callback: (SwipeLayout) -> Unit = handler
	private val swipeLayout = swipeLayout

	override fun onSwipeEnd() {
		callback(swipeLayout)
		swipeLayout.listeners.remove(this@SwipeLayoutListener)
	}


	override fun onSwipeStateChanged(state: Int, fromUser: Boolean) {
	}
}
