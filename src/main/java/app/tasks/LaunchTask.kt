package app.tasks

import app.binding.Bindable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs [block] on the IO dispatcher within [scope] and hands its result, or the exception it
 * throws, to [listener] on the main thread. Cancelling the scope cancels the task silently.
 */
fun <T> launchTask(scope: CoroutineScope, listener: Bindable<T>?, block: suspend () -> T): Job =
    scope.launch(Dispatchers.Main) {
        val result = try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            listener?.onFailure(e)
            return@launch
        }
        listener?.onSuccess(result)
    }
