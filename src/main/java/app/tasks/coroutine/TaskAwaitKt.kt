package app.tasks.coroutine

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException

/**
 * Suspends until this task completes and returns its result.
 *
 * A failed task rethrows its exception; a cancelled task throws [CancellationException].
 */
suspend fun <T> Task<T>.await(): T {
    // An already-completed task returns or throws at once, without suspending or registering a
    // listener.
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    // Through DirectExecutor, the listener runs on whichever thread completes the task.
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(
            DirectExecutor.DIRECT,
            TaskContinuationListener(continuation),
        )
    }
}
