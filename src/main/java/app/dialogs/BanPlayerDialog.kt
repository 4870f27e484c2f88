/*
 * Ban dialog for one player, titled by the ban string: it inflates the player-ban layout and
 * passes the player and result callback to PlayerBanDialog, which supplies the buttons and the
 * layout variable.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.PlayerBanDialog
import app.di.DiScope
import app.server.ServerClient2
import app.server5.Player
import app.ui.binding.FormBinding3
import ru.renrilin.gscp.R

class BanPlayerDialog(
    provider: DiScope,
    activity: AppCompatActivity,
    player: Player,
    callback: BaseDialog.ResultListener<ServerClient2, String>
) : TitledDialog<FormBinding3>(R.string.dialog_action_ban_title, activity) {

    override val layoutResId = R.layout.dialog_player_ban
    override val binding = PlayerBanDialog(provider, activity, player, callback)
}
