package dialogs

import androidx.appcompat.app.AppCompatActivity
import app.di.DiScope
import app.dialogs.BaseDialog
import app.dialogs.TitledDialog
import app.dialogs2.MuteDialogVM
import app.server.ServerClient2
import app.server5.Player
import app.ui.binding.FormBinding3
import ru.renrilin.gscp.R

/**
 * Titled by dialog_action_mute_title. Scope, player and callback go unchanged to the MuteDialogVM
 * model, like the kick and ban dialogs.
 */
class MutePlayerDialog(
    provider: DiScope,
    activity: AppCompatActivity,
    player: Player,
    callback: BaseDialog.ResultListener<ServerClient2, String>
) : TitledDialog<FormBinding3>(R.string.dialog_action_mute_title, activity) {

    override val layoutResId = R.layout.dialog_player_mute
    override val binding = MuteDialogVM(provider, activity, player, callback)
}
