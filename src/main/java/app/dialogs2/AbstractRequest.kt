package app.dialogs2

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.Bindable
import app.dialogs.BaseDialog
import app.livedata.LiveSource
import app.server.ServerClient2
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.CoroutineScope

/**
 * What a dialog sends to the server: run with the screen's scope, the server client and the
 * screen's messages.
 */
typealias RequestCallback = (CoroutineScope, ServerClient2, LiveSource) -> Unit

/**
 * Model of a request dialog (BaseDialog). OK checks the input, hands the request to the listener,
 * which launches it, and closes the dialog; the outcome is shown through liveToast and passed on to
 * the listener.
 */
abstract class AbstractRequest<T>(
    context: Context,
    private val listener: BaseDialog.ResultListener<ServerClient2, T>?
) {

    val liveToast = LiveSource(context)

    /** Ids of the layout's views that the dialog should point at, e.g. an invalid input field. */
    val viewEvent: LiveData<Int> = MutableLiveData()

    private val resultCallback = object : Bindable<T> {
        override fun onSuccess(data: T) = publishResult(liveToast, data)

        override fun onFailure(e: Exception) {
            onError(liveToast, e)
            listener?.onFailure(e)
        }
    }

    val onOk: ((MaterialDialog) -> Unit)? = { dialog ->
        if (validate()) {
            listener?.onInteraction(RequestLaunchAction(createRequest(resultCallback)))
            dialog.dismiss()
        } else {
            (viewEvent as MutableLiveData<Int>).value = invalidViewId
        }
    }

    val onCancel: ((MaterialDialog) -> Unit)? = { dialog -> dialog.dismiss() }

    /** The view that failed validate(), or 0. */
    protected open val invalidViewId: Int = 0

    abstract fun validate(): Boolean

    abstract fun onError(liveToast: LiveSource, e: Exception)

    abstract fun onResult(liveToast: LiveSource, result: T)

    open fun publishResult(liveToast: LiveSource, result: T) {
        onResult(liveToast, result)
        listener?.onSuccess(result)
    }

    abstract fun createRequest(listener: Bindable<T>): RequestCallback
}
