/*
 * Progress handler for back gestures that scans the dispatcher's callbacks for the newest enabled
 * one.
 */
package app.back

import kotlin.jvm.internal.Lambda

class BackProgressAction(val dispatcher: OnBackPressedDispatcher) : Lambda<Unit>(1),
    (BackEventCompat) -> Unit {

    override operator fun invoke(backEvent: BackEventCompat) {
        // The enabled callback is looked up but not notified
        var currentCallback: BackCallback? = null
        // Reversed order makes the most recently added enabled callback win over older ones.
        for (callback in dispatcher.callbacks.asReversed()) {
            if (callback.enabled) {
                currentCallback = callback
                break
            }
        }
    }
}
