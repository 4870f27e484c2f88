package dialogs

import addons.BaseAddonComponent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import app.dialogs.ConfirmDialog
import app.server4.SubAddonsViewModel
import app.ui.BottomSheetDialogBehavior
import app.ui.binding.ContainerFragmentBinding
import com.afollestad.materialdialogs.MaterialDialog
import ru.renrilin.gscp.R

/**
 * The dialog of one sub-addon of the addon manager (dialog_sub_addon): the sub-addon's screen
 * (SubAddonFrag) with its details and a tab each for its actions, its variables and its commands.
 * A pick there closes the dialog and goes to the sub-addon list's view model, which asks for the
 * action's confirmation or text, or for the variable's new value.
 */
class SubAddonActionsDialog(
    activity: AppCompatActivity,
    private val type: BaseAddonComponent.SubAddonType,
    private val info: SubAddonInfo,
    private val actions: List<AddonManagerAction<*>>,
    private val viewModel: SubAddonsViewModel,
) : ConfirmDialog<ContainerFragmentBinding>(activity) {

    override fun createParams() = DialogParams(
        behavior = BottomSheetDialogBehavior(),
        title = type.labelRes,
        layout = R.layout.dialog_sub_addon,
        okButton = false,
        cancelButton = true)

    /** The screen's arguments: the addon, the sub-addon type, the sub-addon and its actions. */
    override fun saveState(bundle: Bundle) {
        bundle.putSerializable("ru.renrilin.gscpaddonType", viewModel.addon)
        bundle.putSerializable("ru.renrilin.gscpsubAddonType", type)
        bundle.putParcelable("ru.renrilin.gscpinfo", info)
        bundle.putParcelableArrayList("ru.renrilin.gscpactions", ArrayList(actions))
    }

    /** The screen's pick: an action ("ru.renrilin.gscpaction") or a variable with its value. */
    @Suppress("DEPRECATION")
    override fun restoreState(builder: MaterialDialog, result: Bundle) {
        builder.dismiss()
        val action = result.getParcelable<AddonManagerAction<*>>("ru.renrilin.gscpaction")
        val variable = result.getString("ru.renrilin.gscpvar")
        if (action != null) viewModel.onActionSelected(info, action)
        else if (variable != null) viewModel.onVariableSelected(variable, result.getString("ru.renrilin.gscpvalue"))
    }

    override fun onConfirm() {
    }

    override fun onCancel() {
    }
}
