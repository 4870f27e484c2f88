/*
 * When a back gesture starts, stores the newest enabled callback as the dispatcher's current
 * callback, or null if none is enabled.
 */
package app.back

import kotlin.jvm.internal.Lambda

class BackStartedAction(val dispatcher: OnBackPressedDispatcher) : Lambda<Unit>(1),
    (BackEventCompat) -> Unit {

    override operator fun invoke(backEvent: BackEventCompat) {
        var enabledCallback: BackCallback? = null
        // Scanning from the end picks the latest enabled entry: for [A on, B off, C on] it picks
        // C.
        for (callback in dispatcher.callbacks.asReversed()) {
            if (callback.enabled) {
                enabledCallback = callback
                break
            }
        }
        dispatcher.currentCallback = enabledCallback
    }
}
