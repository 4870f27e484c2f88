package app.dialogs2

import android.content.Context
import app.di.Scopes
import app.dialogs.ActionDialog
import app.livedata.BindableState
import app.livedata.LoaderViewModel
import app.livedata.Toaster
import app.server.PlayerMuteContinuation
import app.server.ServerClient2
import app.server5.Player
import com.google.android.gms.internal.ads.q1_2
import io.ktor.utils.io.internal.k_2
import kotlinx.coroutines.CoroutineScope
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerMuteGameFeature

class MuteDialogVM(koinScope: Scopes.ScopeType?, val context: Context, val player: Player, listener: ActionDialog.ResultListener<ServerClient2, String>?) :
    PlayerBanDialogBase(koinScope, context, player, listener) {
    val modes = (client.gameBinding!!.feature as PlayerMuteGameFeature).muteModes
    val typesByMode = (client.gameBinding!!.feature as PlayerMuteGameFeature).muteTypesByMode
    val state = LoaderViewModel(
        MuteDialogState().apply {
            // indexOf gives -1 if the default type is not in the list, and a missing mode gives 0;
            // loadTypeItems(0) in init then overwrites this.
            selectedType = typesByMode[modes[0]]?.indexOf(client.gameBinding!!.featuresManager.defaultMuteType(modes[0], client.server)) ?: 0
        })
    val timeValues = context.resources.getIntArray(R.array.dialog_action_time_value)
    val modeNames = arrayListOf<String>()
    var selectedMode = 0
    var reason = ""
    /**
     * This is used only when the chosen time level maps to -1.
     */
    var customTime = "5"
    val timeListener = SwitchSpinnerListener(0, this)
    val modeSpinnerListener = MuteSpinnerListener(this)

    override fun validate(): Boolean {
        val timeLevel = state.value?.selectedTime ?: 0
        // -1 marks the custom-time entry, whose text must parse as an Int: " 12 " passes, while
        // blank or "abc" fails.
        if (timeValues[timeLevel] == -1 && (customTime.trim().isEmpty() || customTime.trim().toIntOrNull() == null)) {
            toaster.show(Toaster.Style.ERROR, R.string.dialog_action_time_error_mute, Toaster.Length.SHORT)
            return false
        }
        return true
    }

    override fun createRequest(listener: Bindable<String>): (CoroutineScope, ServerClient2, Toaster) -> Unit {
        val timeLevel = state.value?.selectedTime ?: 0
        val timeValue = timeValues[timeLevel]
        // This relies on validate having accepted customTime, because toInt throws on text that
        // does not parse.
        val time = if (timeValue == -1) customTime.trim().toInt() else timeValue
        val mode = modes[selectedMode]
        val types = typesByMode.getValue(mode)
        // selectedType indexes the types of selectedMode, so it must be reloaded through
        // loadTypeItems whenever the mode changes.
        val type = types[state.value?.selectedType ?: 0]
        return { scope, client, _ -> k_2.d(scope, listener, PlayerMuteContinuation(client, mode, type, player, time, reason.trim(), null)) }
    }

    init {
        modes.forEach { modeNames += context.getString(it.labelRes) }
        // This runs after state is built and replaces its initial selectedType with the index for
        // the first mode.
        loadTypeItems(0)
    }

    fun loadTypeItems(modePos: Int) {
        val mode = modes[modePos]
        val type = client.gameBinding!!.featuresManager.defaultMuteType(mode, client.server)
        val types = typesByMode.getValue(mode)
        state.value?.selectedType = q1_2.l(type, types) ?: 0
        state.value?.typeItems = types.map {
            // Only the default type for this mode gets the auto suffix.
            if (it == type) "${context.getString(it.labelRes)} (${context.getString(R.string.any_type_auto)})"
            else context.getString(it.labelRes)
        }
    }

    class MuteDialogState : BindableState() {
        var typeItems: List<String> by BindableValue(listOf())
        var selectedType: Int by BindableValue(0)
        var selectedTime: Int by BindableValue(0)
        var visibleTime: Boolean by BindableValue(false)
        var visibleReason: Boolean by BindableValue(false)
    }
}
