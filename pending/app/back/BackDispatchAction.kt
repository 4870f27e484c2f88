/*
 * Function-reference action that makes its receiver dispatcher recompute which callbacks are
 * enabled.
 */
package app.back

import kotlin.jvm.internal.FunctionReferenceImpl

class BackDispatchAction(
    arity: Int,
    receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {

    /**
     * The receiver must be an OnBackPressedDispatcher, or this cast throws ClassCastException.
     */
    override operator fun invoke() {
        (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
    }
}
