/*
 * Backs the mute dialog. Each of the game's mute modes maps to a list of mute types, and the
 * dialog collects a mode, a type, a duration and a reason, then builds the mute request from them.
 * Bindable state holds the type labels and the current selections. loadTypeItems refreshes that
 * state for a mode and marks the type resolved from the server as automatic. validate rejects a
 * custom duration that is not an integer.
 */
package app.dialogs2

import android.content.Context
import app.binding.Bindable
import app.di.DiScope
import app.dialogs.BaseDialog
import app.livedata.BindableState
import app.livedata.LoaderViewModel
import app.livedata.BindableState.BindableValue
import app.livedata.Toaster
import app.server.ServerClient2
import app.server.playerMute
import app.server5.Player
import app.tasks.launchTask
import gscp.server.moderation.MuteRules
import ru.renrilin.gscp.R

class MuteDialogVM(koinScope: DiScope, val context: Context, val player: Player, listener: BaseDialog.ResultListener<ServerClient2, String>?) :
    PlayerBanDialogBase(koinScope, context, player, listener) {
    val modes = (client.gameBinding!!.impl as MuteRules).getMuteModes()
    val typesByMode = (client.gameBinding!!.impl as MuteRules).getMuteTypesByMode()
    val state = LoaderViewModel(
        MuteDialogState().apply {
            // If the resolved type is missing, this index is -1, and a mode with no list gives 0;
            // either way, init then resets it through loadTypeItems(0).
            selectedType = typesByMode[modes[0]]?.indexOf(client.gameBinding!!.featuresManager.resolveMode(modes[0], client.server)) ?: 0
        })
    @JvmField
    val timeValues = context.resources.getIntArray(R.array.dialog_action_time_value)
    val modeNames = arrayListOf<String>()
    var selectedMode = 0
    @JvmField
    var reason = ""
    @JvmField
    var customTime = "5"
    val timeListener = SwitchSpinnerListener(0, this)
    val modeSpinnerListener = MuteSpinnerListener(this)

    override fun validate(): Boolean {
        val timeLevel = state.value?.selectedTime ?: 0
        // A time value of -1 means customTime is used instead: for example, " 12 " passes, while
        // blank text or "5m" shows an error and blocks the request.
        if (timeValues[timeLevel] == -1 && (customTime.trim().isEmpty() || customTime.trim().toIntOrNull() == null)) {
            toaster.show(Toaster.Style.ERROR, R.string.dialog_action_time_error_mute, Toaster.Length.SHORT)
            return false
        }
        return true
    }

    override fun createRequest(listener: Bindable<String>): RequestCallback {
        val timeLevel = state.value?.selectedTime ?: 0
        val timeValue = timeValues[timeLevel]
        // This expects validate to have passed first, because toInt throws on text that is not
        // numeric.
        val time = if (timeValue == -1) customTime.trim().toInt() else timeValue
        val mode = modes[selectedMode]
        // getValue throws if the mode has no entry in the map.
        val types = typesByMode.getValue(mode)
        val type = types[state.value?.selectedType ?: 0]
        return { scope, client, _ -> launchTask(scope, listener) { client.playerMute(mode, type, player, time, reason.trim()) ?: "" } }
    }

    init {
        modes.forEach { modeNames += context.getString(it.labelRes) }
        loadTypeItems(0)
    }

    fun loadTypeItems(modePos: Int) {
        val mode = modes[modePos]
        val type = client.gameBinding!!.featuresManager.resolveMode(mode, client.server)
        val types = typesByMode.getValue(mode)
        // If the resolved type is missing from the list, the first type is selected.
        state.value?.selectedType = types.indexOf(type).takeIf { it >= 0 } ?: 0
        state.value?.typeItems = types.map {
            if (it == type) "${context.getString(it.labelRes)} (${context.getString(R.string.any_type_auto)})"
            else context.getString(it.labelRes)
        }
    }

    /**
     * Each property delegates to a BindableValue owned by this state; MuteSpinnerListener sets
     * both visibility flags.
     */
    class MuteDialogState : BindableState() {
        var typeItems: List<String> by BindableValue(ArrayList<String>(), this)
        var selectedType: Int by BindableValue(0, this)
        var selectedTime: Int by BindableValue(0, this)
        var visibleTime: Boolean by BindableValue(false, this)
        var visibleReason: Boolean by BindableValue(false, this)
    }
}
