package app.dialogs

import app.dialogs2.ColorPicker
import app.livedata.EventLiveData
import com.afollestad.materialdialogs.MaterialDialog
import ru.renrilin.gscp.mvvm.model.server.enums.Color

class ColorPickerEventHandler(
        private val viewModel: ColorPickerHolder,
        private val activity: MaterialDialog
) : EventLiveData.EventObserver<ColorPicker.Event, Any?> {

    /**
     * Every event counts as a selection. result must be a Color or the cast throws. The dialog
     * then closes.
     */
    override fun onEvent(event: ColorPicker.Event, result: Any?) {
        viewModel.listener.onColorSelected(result as Color)
        activity.dismiss()
    }
}
