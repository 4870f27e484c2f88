/*
 * Observes text field events and moves the focus into the bound edit text on FOCUSING. Every other
 * event, and the data argument, are ignored.
 */
package app.ui.list

import app.livedata.EventLiveData
import app.player.FastCmdEditViewModel
import app.ui.binding.TextFieldBoxesBinding

class FocusEventHandler(val binding: TextFieldBoxesBinding) : EventLiveData.EventObserver<FastCmdEditViewModel.Event> {
    override fun onEvent(event: FastCmdEditViewModel.Event, data: Any?) {
        when (event) {
            FastCmdEditViewModel.Event.FOCUSING -> binding.editText.requestFocus()
            else -> {}
        }
    }
}
