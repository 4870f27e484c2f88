/*
 * When a type is picked, it finds that type under the currently selected mode and asks the game's
 * mute rules whether the time and reason fields should be shown.
 */
package app.dialogs2

import android.view.View
import android.widget.AdapterView
import gscp.server.moderation.MuteRules
import ru.renrilin.shared.views.MaterialSpinner

class MuteSpinnerListener(val vm: MuteDialogVM) : MaterialSpinner.ItemSelectedCallback {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val mode = vm.modes[vm.selectedMode]
        val type = vm.typesByMode.getValue(mode)[position]
        vm.state.value?.visibleTime = (vm.client.gameBinding!!.impl as MuteRules).canMute(mode, type)
        vm.state.value?.visibleReason = (vm.client.gameBinding!!.impl as MuteRules).isMuteSupported(mode, type)
    }
}
