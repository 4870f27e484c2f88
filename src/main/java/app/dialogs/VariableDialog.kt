/*
 * Edit dialog for one named variable: the variable name is the title, and the change model
 * receives the scope, name, starting value and callback.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.VariableChangeViewModel
import app.di.DiScope
import app.server.ServerClient2
import app.ui.binding.EditTextBinding
import ru.renrilin.gscp.R
import variables.Variables

class VariableDialog(
    provider: DiScope,
    activity: AppCompatActivity,
    private val variable: String,
    initialValue: String,
    callback: BaseDialog.ResultListener<ServerClient2, String>,
) : BaseDialog<ServerClient2, String, EditTextBinding>(activity) {

    override val layoutResId = R.layout.dialog_variable
    override val title: String
        get() = variable
    /**
     * Built during construction, so the name and starting value are fixed for the dialog's
     * lifetime.
     */
    override val binding = VariableChangeViewModel(provider, activity, variable, initialValue, callback)

    /** A variable of an addon on the control screen's server; an unknown value starts empty. */
    constructor(
        kind: Variables.ItemKind,
        activity: AppCompatActivity,
        variable: String,
        initialValue: String?,
        callback: BaseDialog.ResultListener<ServerClient2, String>,
    ) : this(DiScope.CONTROL, activity, variable, initialValue.orEmpty(), callback)
}
