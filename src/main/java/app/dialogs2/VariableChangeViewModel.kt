/*
 * Backs a dialog that changes one server variable. Construction starts loading the variable's
 * current value and description into ViewState, which shows loading text until
 * VariableChangeCallback fills it in. Sending uses newValue from the state. On success, a toast
 * shows the server's reply and the base class receives the sent value. On failure, a not-found or
 * not-changed toast appears.
 */
package app.dialogs2

import android.text.InputFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.Bindable
import app.di.DiScope
import app.dialogs.BaseDialog
import app.livedata.BindableState
import app.livedata.LoaderViewModel
import app.livedata.BindableState.BindableValue
import app.livedata.LiveSource
import app.livedata.Toaster
import app.server.ServerClient2
import app.server.loadCvar
import app.server.sendCvarValue
import app.tasks.launchTask
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownCommandGameException

class VariableChangeViewModel(
        scope: DiScope,
        val host: AppCompatActivity,
        val variableName: String,
        initialValue: String?,
        listener: BaseDialog.ResultListener<ServerClient2, String>
) : AbstractRequest<String>(host, listener) {

    /**
     * The scope is looked up at construction, but the client is fetched lazily on first access,
     * which happens in init.
     */
    val client: ServerClient2 by scope.scope().let { koinScope ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.get<ServerClient2>() }
    }
    @JvmField
    val state = LoaderViewModel(ViewState().apply {
        oldValue = initialValue
        description = host.getString(R.string.o_action_loading)
    })

    @JvmField
    val inputFilters = arrayOf<InputFilter>(QuoteFilter())

    init {
        // Loads the current value and description of the variable
        val serverClient = client
        val lifecycleScope = host.lifecycleScope
        launchTask(lifecycleScope, VariableChangeCallback(this)) { serverClient.loadCvar(variableName) }
    }

    override fun validate() = true

    override fun onError(liveToast: LiveSource, e: Exception) {
        // UnknownCommandGameException means the server has no such variable; any other failure is
        // reported as not changed.
        val message = if (e is UnknownCommandGameException) {
            R.string.dialog_variable_notfound
        } else {
            R.string.dialog_variable_notchanged
        }
        liveToast.show(Toaster.Style.ERROR, message, Toaster.Length.SHORT)
    }

    override fun onResult(liveToast: LiveSource, result: String) {
    }

    /**
     * A non-empty reply is added after a colon and newline; an empty reply adds nothing. The base
     * class then gets the sent newValue, not the reply.
     */
    override fun publishResult(liveToast: LiveSource, result: String) {
        val message = host.getString(
                R.string.dialog_variable_changed,
                if (result.isEmpty()) {
                    ""
                } else {
                    ":\n" + result
                }

        )
        liveToast.show(Toaster.Style.SUCCESS, message, Toaster.Length.SHORT)
        super.publishResult(liveToast, state.value?.newValue ?: "")
    }

    override fun createRequest(listener: Bindable<String>): RequestCallback {
        // Captured when the request is built, so later edits don't change what is sent. A null
        // reply becomes an empty string.
        val newValue = state.value?.newValue ?: ""
        return { scope, client, _ -> launchTask(scope, listener) { client.sendCvarValue(variableName, newValue)?.toString() ?: "" } }
    }

    class ViewState : BindableState() {
        var newValue by BindableValue<String>("", this)
        var oldValue by BindableValue<String?>(null, this)
        var description by BindableValue<String>("", this)
    }
}
