/*
 * On any click event from the picker, passes the result, which must be a ServerColor, to the
 * holder's listener and then dismisses the dialog.
 */
package app.dialogs

import app.dialogs2.ClickHandler
import app.livedata.EventLiveData
import com.afollestad.materialdialogs.MaterialDialog
import app.server2.ServerColor

class ColorPickerEventHandler(
        private val viewModel: ColorPickerHolder,
        private val activity: MaterialDialog
) : EventLiveData.EventObserver<ClickHandler.Event> {

    override fun onEvent(event: ClickHandler.Event, result: Any?) {
        viewModel.listener.onColorSelected(result as ServerColor)
        activity.dismiss()
    }
}
