/*
 * Backs the kick dialog: it builds labels for the game's kick types, tracks the chosen type and
 * the reason, and produces the request that kicks the player. The type resolved from the server is
 * preselected, and its label gets an added automatic marker. Picking a spinner item turns
 * enabledState on only when the game's kick rules allow that type.
 */
package app.dialogs2

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import app.binding.Bindable
import app.di.DiScope
import app.dialogs.BaseDialog
import app.server.ServerClient2
import app.server.playerKick
import app.server5.Player
import app.tasks.launchTask
import gscp.server.moderation.KickRules
import ru.renrilin.gscp.R
import ru.renrilin.shared.views.MaterialSpinner

class KickDialogVM(koinScope: DiScope, context: Context, val player: Player, listener: BaseDialog.ResultListener<ServerClient2, String>?) :
    PlayerBanDialogBase(koinScope, context, player, listener), MaterialSpinner.ItemSelectedCallback {
    val types = (client.gameBinding!!.impl as KickRules).getKickTypes()
    val enabledState = MutableLiveData(false)
    val defaultType = client.gameBinding!!.featuresManager.resolveListMode(client.server)
    @JvmField
    val typeNames = arrayListOf<String>()
    /**
     * When the default type is not in the list, the first kick type is selected.
     */
    @JvmField
    var selectedIndex = types.indexOf(defaultType).takeIf { it >= 0 } ?: 0
    @JvmField
    var reason = ""
    /**
     * Any reason is accepted, including an empty one.
     */
    override fun validate() = true

    init {
        types.forEach {
            typeNames += if (it == defaultType) "${context.getString(it.labelRes)} (${context.getString(R.string.any_type_auto)})"
            else context.getString(it.labelRes)
        }
    }

    /**
     * The type is fixed when the request is built, but reason is read and trimmed only when the
     * task runs; a null kick result becomes an empty string.
     */
    override fun createRequest(listener: Bindable<String>): RequestCallback {
        val type = types[selectedIndex]
        return { scope, client, _ -> launchTask(scope, listener) { client.playerKick(type, player, reason.trim()) ?: "" } }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val type = types[position]
        enabledState.value = (client.gameBinding!!.impl as KickRules).isKickAllowed(type)
    }
}
