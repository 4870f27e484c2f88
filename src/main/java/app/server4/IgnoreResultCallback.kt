/*
 * Bindable for numeric results that discards both success and failure.
 */
package app.server4

import app.binding.Bindable

object IgnoreResultCallback : Bindable<Number> {
    override fun onSuccess(data: Number) {
    }

    override fun onFailure(e: Exception) {
    }
}
