package app.util

import android.view.ViewTreeObserver

/**
 * Runs block after every layout pass of the tree that observer belongs to, until it is removed
 * from observer.
 */
class GlobalLayoutListener(
    val observer: ViewTreeObserver,
    private val block: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() = block()
}
