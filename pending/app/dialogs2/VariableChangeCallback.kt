package app.dialogs2

import app.addon.Cvar
import callback.Bindable

class VariableChangeCallback(private val owner: VariableChangeViewModel) : Bindable<Cvar?> {

    override fun onError(e: Exception) {
        owner.state.value?.description = ""
    }

    /**
     * A null result keeps the old value already shown, but the description is cleared.
     */
    override fun onSuccess(result: Cvar?) {
        owner.state.value?.oldValue = result?.value ?: owner.state.value!!.oldValue
        owner.state.value?.description = result?.description ?: ""
    }
}
