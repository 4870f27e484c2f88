package viewext

import android.view.ViewTreeObserver

/**
 * Runs the callback after the next layout pass, then removes itself.
 */
class OneShotLayoutListener(
    private val observer: ViewTreeObserver,
    private val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (observer.isAlive) observer.removeOnGlobalLayoutListener(this)
        callback()
    }
}
