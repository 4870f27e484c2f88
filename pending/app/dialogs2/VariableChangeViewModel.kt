package app.dialogs2

import android.text.InputFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.di.DiScope
import app.livedata.BindableState
import app.livedata.BindableState.BindableValue
import app.livedata.LiveToast
import app.livedata.LoaderViewModel
import app.server.LoadCvarContinuation
import app.server.SendCvarValueContinuation
import app.server.ServerClient2
import io.ktor.utils.io.internal.k_2
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownCommandGameException

/**
 * Dialog model that loads a variable's current value and description, then sends a new value
 * entered by the user.
 */
class VariableChangeViewModel(
        scope: DiScope,
        val host: AppCompatActivity,
        val variableName: String,
        initialValue: String?,
        listener: ResultListener<ServerClient2, String>
) : AbstractRequest<String>(listener) {

    val client: ServerClient2 by scope.scope().let { koinScope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.get<ServerClient2>() }
    }
    /**
     * Until loading finishes, the description shows the loading text and the old value is the one
     * passed in, which may be null.
     */
    val state = LoaderViewModel<ViewState>(ViewState().apply {
        oldValue = initialValue
        description = host.getString(R.string.o_action_loading)
    })

    val inputFilters = arrayOf<InputFilter>(QuoteFilter())

    init {
        // Loads the current value and description of the variable
        val serverClient = client
        val lifecycleScope = host.lifecycleScope
        k_2.d(lifecycleScope, VariableChangeCallback(this), LoadCvarContinuation(serverClient, variableName, null))
    }

    override fun validate() = true

    override fun onError(liveToast: LiveToast, e: Exception) {
        // An unknown command means the server has no such variable; every other failure is
        // reported as "not changed".
        val message = if (e is UnknownCommandGameException) {
            R.string.dialog_variable_notfound
        } else {
            R.string.dialog_variable_notchanged
        }
        liveToast.show(LiveToast.Level.ERROR, message)
    }

    override fun onResult(liveToast: LiveToast, result: String) {
    }

    override fun publishResult(liveToast: LiveToast, result: String) {
        // An empty reply adds nothing to the message; otherwise the reply follows a colon and
        // newline, e.g. "ok" becomes ":\nok".
        val message = host.getString(
                R.string.dialog_variable_changed,
                if (result.isEmpty()) {
                    ""
                } else {
                    ":\n" + result
                }

        )
        liveToast.show(LiveToast.Level.SUCCESS, message)
        // The listener receives the value that was sent, not the server's reply, and an empty
        // string when there is no state.
        super.publishResult(liveToast, state.value?.newValue ?: "")
    }

    override fun createRequest(listener: ResultCallback<String>): RequestCallback {
        // The value is read when the request is built, so later edits are not sent.
        val newValue = state.value?.newValue ?: ""
        return { scope, client, _ -> k_2.d(scope, listener, SendCvarValueContinuation(client, variableName, newValue, null)) }
    }

    class ViewState : BindableState() {
        var newValue by BindableValue("", this)
        var oldValue by BindableValue<String?>(null, this)
        var description by BindableValue("", this)
    }
}
