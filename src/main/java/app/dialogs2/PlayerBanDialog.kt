/*
 * Holds the ban dialog's choices and turns them into one ban request. The modes and each mode's
 * types are read from the game binding's BanRules when the model is built. The type list, the
 * selected type and time, and the visibility flags live in PlayerBanState, which the layout
 * observes. The mode index, reason and details are plain fields. TypeSelectedListener toggles the
 * time and reason fields. On OK, validate runs before createRequest, and both read the same
 * selected time.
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
import app.server.playerBan
import app.server5.Player
import app.tasks.launchTask
import gscp.server.moderation.BanRules
import ru.renrilin.gscp.R

/**
 * Model of the ban dialog: ban mode, the mode's ban types, duration from
 * R.array.dialog_action_time_value (-1 = the typed duration in details) and reason.
 */
class PlayerBanDialog(
    koinScope: DiScope,
    val context: Context,
    val player: Player,
    listener: BaseDialog.ResultListener<ServerClient2, String>?
) : PlayerBanDialogBase(koinScope, context, player, listener) {

    /**
     * Both casts throw if the game binding is null or its implementation is not BanRules.
     */
    val modes = (client.gameBinding!!.impl as BanRules).getBanModes()
    val typesByMode = (client.gameBinding!!.impl as BanRules).getBanTypesByMode()
    @JvmField
    val state = LoaderViewModel(PlayerBanState())

    @JvmField
    val timeValues: IntArray = context.resources.getIntArray(R.array.dialog_action_time_value)

    @JvmField
    val modeItems = modes.mapTo(ArrayList()) { context.getString(it.labelRes) }

    @JvmField
    var selectedModeIndex = 0

    @JvmField
    var reason = ""

    /** The typed duration, used when the chosen duration entry is -1. */
    @JvmField
    var details = "5"

    @JvmField
    val typeListener = TypeSelectedListener(this)

    @JvmField
    val modeListener = SortSpinnerListener(this)

    init {
        // Fills the type list for mode 0, which matches the starting selectedModeIndex.
        loadTypes(0)
    }

    override fun validate(): Boolean {
        // A null state counts as duration entry 0.
        val timeLevel = state.value?.selectedTime ?: 0
        // -1 marks the typed duration, which must be a number
        if (timeValues[timeLevel] == -1 && details.trim().toIntOrNull() == null) {
            toaster.show(Toaster.Style.ERROR, R.string.dialog_action_time_error_ban, Toaster.Length.SHORT)
            return false
        }
        return true
    }

    override fun createRequest(listener: Bindable<String>): RequestCallback {
        val timeLevel = state.value?.selectedTime ?: 0
        // Example: if the chosen entry is 60, then 60 is sent; if it is -1 and details is " 15 ",
        // then 15 is sent. toInt throws on non-numeric details, so validate must pass first.
        val time = if (timeValues[timeLevel] == -1) details.trim().toInt() else timeValues[timeLevel]
        val mode = modes[selectedModeIndex]
        // getValue throws if the mode has no entry in typesByMode.
        val type = typesByMode.getValue(mode)[state.value?.selectedType ?: 0]
        // A null result from playerBan reaches the listener as an empty string.
        return { scope, client, _ -> launchTask(scope, listener) { client.playerBan(mode, type, player, time, reason.trim()) ?: "" } }
    }

    /**
     * Lists the ban types of the mode at modePos; the game's default type for this server is
     * selected and marked "auto".
     */
    fun loadTypes(modePos: Int) {
        val mode = modes[modePos]
        val default = client.gameBinding!!.featuresManager.resolveBanMode(mode, client.server)
        val types = typesByMode.getValue(mode)
        // If the game's default type is not among this mode's types, the first type is selected.
        // With a null state nothing is set.
        state.value?.selectedType = types.indexOf(default).takeIf { it >= 0 } ?: 0
        state.value?.typeItems = types.map {
            if (it == default) "${context.getString(it.labelRes)} (${context.getString(R.string.any_type_auto)})"
            else context.getString(it.labelRes)
        }
    }

    class PlayerBanState : BindableState() {
        var typeItems: List<String> by BindableValue(ArrayList<String>(), this)
        var selectedType: Int by BindableValue(0, this)
        var selectedTime: Int by BindableValue(0, this)
        var visibleTime: Boolean by BindableValue(false, this)
        var visibleReason: Boolean by BindableValue(false, this)
    }
}
