package app.dialogs2

import android.content.Context
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.MutableLiveData
import app.di.Scopes
import app.dialogs.ActionDialog
import app.livedata.Toaster
import app.server.PlayerKickContinuation
import app.server.ServerClient2
import app.server5.Player
import com.google.android.gms.internal.ads.q1_2
import io.ktor.utils.io.internal.k_2
import kotlinx.coroutines.CoroutineScope
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerKickGameFeature
import ru.renrilin.shared.views.MaterialSpinner

class KickDialogVM(koinScope: Scopes.ScopeType?, context: Context, val player: Player, listener: ActionDialog.ResultListener<ServerClient2, String>?) :
    PlayerBanDialogBase(koinScope, context, player, listener), MaterialSpinner.ItemSelectedCallback {
    val types = (client.gameBinding!!.feature as PlayerKickGameFeature).kickTypes
    val enabledState = MutableLiveData(false)
    val defaultType = client.gameBinding!!.featuresManager.defaultKickType(client.server)
    val typeNames = arrayListOf<String>()
    /**
     * When q1_2.l yields null for the default type, the first kick type is selected.
     */
    var selectedIndex = q1_2.l(defaultType, types) ?: 0
    var reason = ""
    /**
     * There is nothing to check, since the type always comes from the list and an empty reason is
     * allowed.
     */
    override fun validate() = true

    init {
        types.forEach {
            // Labels stay index-aligned with types, so spinner position N maps back to types[N];
            // only the default type gets the auto suffix.
            typeNames += if (it == defaultType) "${context.getString(it.labelRes)} (${context.getString(R.string.any_type_auto)})"
            else context.getString(it.labelRes)
        }
    }

    override fun createRequest(listener: Bindable<String>): (CoroutineScope, ServerClient2, Toaster) -> Unit {
        // The type is fixed when the request is built, but reason is read and trimmed only when
        // the returned lambda runs.
        val type = types[selectedIndex]
        return { scope, client, _ -> k_2.d(scope, listener, PlayerKickContinuation(client, type, player, reason.trim(), null)) }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val type = types[position]
        // The enabled state follows whether the feature allows a kick of the picked type.
        enabledState.j((client.gameBinding!!.feature as PlayerKickGameFeature).isKickAllowed(type))
    }
}
