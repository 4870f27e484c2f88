/*
 * Resumes a suspended coroutine when a Play services Task completes: with its exception, by
 * cancelling it, or with its result.
 */
package app.tasks.coroutine

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class TaskContinuationListener<TResult>(
    val continuation: CancellableContinuation<TResult>,
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        // The exception is checked before isCanceled, so a task that has an exception never
        // reaches cancel.
        task.exception?.let { ex ->
            continuation.resumeWithException(ex)
        } ?: run {
            if (task.isCanceled) {
                continuation.cancel()
            } else {
                continuation.resume(task.result)
            }
        }
    }
}
