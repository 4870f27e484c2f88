/*
 * Zero-argument action that calls the dispatcher's onBackPressed each time it is invoked.
 */
package app.back

import kotlin.jvm.internal.Lambda

class RedispatchAction(val dispatcher: OnBackPressedDispatcher) : Lambda<Unit>(0),
    () -> Unit {

    override operator fun invoke() {
        dispatcher.onBackPressed()
    }
}
