/*
 * Zero-argument action that scans the callbacks newest-first for an enabled one, then leaves the
 * dispatcher with no current callback.
 */
package app.back

import kotlin.jvm.internal.Lambda

class ClearCurrentAction(val dispatcher: OnBackPressedDispatcher) :
    Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        var enabledCallback: BackCallback? = null
        for (callback in dispatcher.callbacks.asReversed()) {
            if (callback.enabled) {
                enabledCallback = callback
                break
            }
        }
        dispatcher.currentCallback = null
    }
}
