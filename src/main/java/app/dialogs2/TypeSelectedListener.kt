package app.dialogs2

import android.view.View
import android.widget.AdapterView
import gscp.server.moderation.BanRules
import ru.renrilin.shared.views.MaterialSpinner

/**
 * Ban type picked: shows the duration and reason fields as far as the game allows them for the
 * current mode and this type.
 */
class TypeSelectedListener(val vm: PlayerBanDialog) : MaterialSpinner.ItemSelectedCallback {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val mode = vm.modes[vm.selectedModeIndex]
        val type = vm.typesByMode.getValue(mode)[position]
        val rules = vm.client.gameBinding!!.impl as BanRules
        vm.state.value?.visibleTime = rules.isModeAllowed(mode, type)
        vm.state.value?.visibleReason = rules.isBanAllowed(mode, type)
    }
}
