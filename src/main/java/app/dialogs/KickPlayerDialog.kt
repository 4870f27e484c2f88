/*
 * Kick dialog for one player, titled by the kick string: it inflates the player-kick layout and
 * passes the player and result listener to KickDialogVM, which supplies the buttons and the layout
 * variable.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.KickDialogVM
import app.di.DiScope
import app.server.ServerClient2
import app.server5.Player
import app.ui.binding.EditFormBinding
import ru.renrilin.gscp.R

class KickPlayerDialog(
    provider: DiScope,
    activity: AppCompatActivity,
    player: Player,
    listener: BaseDialog.ResultListener<ServerClient2, String>
) : TitledDialog<EditFormBinding>(R.string.dialog_action_kick_title, activity) {

    override val layoutResId = R.layout.dialog_player_kick
    override val binding = KickDialogVM(provider, activity, player, listener)
}
