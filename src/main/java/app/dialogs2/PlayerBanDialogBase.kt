package app.dialogs2

import android.content.Context
import app.di.DiScope
import app.dialogs.BaseDialog
import app.livedata.LiveSource
import app.server.ServerClient2
import app.server5.Player

/**
 * Model of a dialog that acts on one player (kick, mute): the player's name and info line for the
 * header, and the server client of the screen's scope.
 */
abstract class PlayerBanDialogBase(
    koinScope: DiScope,
    context: Context,
    player: Player,
    listener: BaseDialog.ResultListener<ServerClient2, String>?
) : AbstractRequest<String>(context, listener) {

    val client: ServerClient2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { koinScope.scope().get<ServerClient2>() }

    /** Where the dialog's messages go. */
    val toaster: LiveSource get() = liveToast

    @JvmField
    val playerName: String = player.name

    /** The player's id line under the name; empty hides it. */
    @JvmField
    val playerInfo: String = player.steamId ?: player.ip ?: ""

    override fun onError(liveToast: LiveSource, e: Exception) {
    }

    override fun onResult(liveToast: LiveSource, result: String) {
    }
}
