package app.binding

/**
 * Receives the outcome of a background task started with [app.tasks.launchTask].
 */
interface Bindable<T> {
    fun onSuccess(data: T)

    fun onFailure(e: Exception)
}
