package app.livedata

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner

/**
 * Messages a view model posts for its screen; held until the screen observes them, then shown once
 * through the presenter bound with bindLifecycle.
 */
class LiveSource(private val context: Context) : PendingEventLiveData<LiveSource.Message?>() {

    class Message(val style: Toaster.Style, val text: CharSequence?, val length: Toaster.Length)

    fun show(style: Toaster.Style, @StringRes textRes: Int, length: Toaster.Length) {
        show(style, context.getString(textRes), length)
    }

    fun show(style: Toaster.Style, text: CharSequence?, length: Toaster.Length) {
        val message = Message(style, text, length)
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(message)
        else Handler(Looper.getMainLooper()).post { setValue(message) }
    }

    fun bindLifecycle(owner: LifecycleOwner, presenter: Toaster.Presenter) {
        observe(owner) { message -> message?.let { presenter.show(it.style, it.text, it.length) } }
    }
}
