/*
 * Receives the result of loading a variable and writes its value and description into the owner's
 * state; a failure clears the description.
 */
package app.dialogs2

import app.addon.Cvar
import app.binding.Bindable

class VariableChangeCallback(private val owner: VariableChangeViewModel) : Bindable<Cvar?> {

    override fun onFailure(e: Exception) {
        owner.state.value?.description = ""
    }

    override fun onSuccess(data: Cvar?) {
        // A null cvar keeps the earlier oldValue.
        owner.state.value?.oldValue = data?.value ?: owner.state.value!!.oldValue
        owner.state.value?.description = data?.description ?: ""
    }
}
