package io

import android.view.View

/**
 * Reads binding when invoked, so the fragment's view must still exist.
 */
class ScrollToBottomAction(private val outputFragment: ConsoleOutputFragment) : (()->Unit) {

	override fun invoke() {

		outputFragment.binding.scrollView.e(View.FOCUS_DOWN)
		outputFragment.binding.scrollView.e(View.FOCUS_DOWN)
	}
}
