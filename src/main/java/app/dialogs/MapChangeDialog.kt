/*
 * Map change dialog for the control screen, backed by MapChangeViewModel. After the base setup, it
 * observes the model's view events with the activity as owner and routes them to a map change
 * observer bound to the dialog's root view.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.MapChangeViewModel
import app.server.ServerClient2
import app.ui.binding.FormBinding
import app.ui.dialog.DialogObservers
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.view.activities.ControlActivity

class MapChangeDialog(
    activity: ControlActivity,
    listener: BaseDialog.ResultListener<ServerClient2, String>,
) : BaseDialog<ServerClient2, String, FormBinding>(activity) {

    override val title = activity.getString(R.string.dialog_map_change_title)
    override val layoutResId = R.layout.dialog_map_change
    override val binding = MapChangeViewModel(activity, listener)

    override fun configure(activity: AppCompatActivity, binding: FormBinding) {
        super.configure(activity, binding)
        this.binding.viewEvent.observe(activity, DialogObservers.MapChangeObserver(binding.root))
    }
}
