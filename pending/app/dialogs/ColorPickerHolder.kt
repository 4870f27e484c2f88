package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.ColorPicker
import ru.renrilin.gscp.mvvm.model.server.enums.Color

/**
 * Holds the picker and the listener that receives the chosen color.
 */
class ColorPickerHolder(activity: AppCompatActivity, defColor: Color, val listener: ColorListener) {

    val colorPicker = ColorPicker()

    fun interface ColorListener {
        fun onColorSelected(color: Color)
    }
}
