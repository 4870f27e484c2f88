/*
 * Keeps the color listener and a click handler for the picker; the activity and default color are
 * not stored.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import app.dialogs2.ClickHandler
import app.server2.ServerColor

class ColorPickerHolder(activity: AppCompatActivity, defColor: ServerColor, val listener: ColorListener) {

    val colorPicker = ClickHandler()

    fun interface ColorListener {
        fun onColorSelected(color: ServerColor)
    }
}
