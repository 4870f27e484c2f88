package dialogs

import addons.BaseAddonComponent
import androidx.appcompat.app.AppCompatActivity
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import app.server4.SubAddonsViewModel
import app.ui.DefaultDialogBehavior
import app.util.applyDialogTheme
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import ru.renrilin.gscp.R

/**
 * The dialog of one sub-addon of the addon manager: its actions, then its variables with their
 * values. A pick hands the action or the variable to the sub-addon list's view model, which asks
 * for the confirmation, the text or the new value.
 */
class SubAddonActionsDialog(
    private val activity: AppCompatActivity,
    private val type: BaseAddonComponent.SubAddonType,
    private val info: SubAddonInfo,
    private val actions: List<AddonManagerAction<*>>,
    private val viewModel: SubAddonsViewModel,
) {

    fun show() {
        val variables = viewModel.variables
        val rows = actions.map { activity.getString(it.title) } +
            variables.map { activity.getString(R.string.addoninfo_subaddon_variables) + ": " + it.name + " = " + it.value.orEmpty() }
        MaterialDialog(activity, DefaultDialogBehavior).apply {
            title(text = activity.getString(type.labelRes) + ": " + (info.name ?: info.id))
            listItems(items = rows) { _, index, _ ->
                if (index < actions.size) viewModel.onActionSelected(info, actions[index])
                else viewModel.onVariableSelected(variables[index - actions.size])
            }
            negativeButton(android.R.string.cancel)
            applyDialogTheme(activity)
            show()
        }
    }
}
