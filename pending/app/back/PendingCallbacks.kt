/*
 * Keeps a lock-guarded list of zero-argument callbacks that cancelAll marks cancelled, runs once
 * and then discards.
 */
package app.back

import host.PendingRunnableHolder

import java.util.concurrent.Executor

class PendingCallbacks(owner: PendingRunnableHolder, config: PendingCallbacksConfig) {

    val lock = Any()

    val callbacks = mutableListOf<Function0<Unit>>()

    var cancelled = false

    var executor: Executor? = null
    var onCancelled: Function0<Unit>? = null

    fun cancelAll() {
        // Callbacks run under the lock in insertion order; if one throws, the list is not cleared,
        // though cancelled is already true.
        synchronized(lock) {
            cancelled = true
            callbacks.forEach { callback ->
                callback()
            }
            callbacks.clear()
        }
    }
}
