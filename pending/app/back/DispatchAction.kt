/*
 * Action that forwards to the dispatcher's onBackPressed when invoked.
 */
package app.back

import kotlin.jvm.internal.Lambda

class DispatchAction(val dispatcher: OnBackPressedDispatcher) :
    Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        dispatcher.onBackPressed()
    }
}
