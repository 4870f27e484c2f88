/*
 * When invoked, scrolls the console output's scroll view to its end, calling fullScroll twice in a
 * row.
 */
package io

import android.view.View

class ScrollToBottomAction(private val outputFragment: ConsoleOutputFragment) : (()->Unit) {

	override fun invoke() {

		outputFragment.binder.scrollView.fullScroll(View.FOCUS_DOWN)
		outputFragment.binder.scrollView.fullScroll(View.FOCUS_DOWN)
	}
}
