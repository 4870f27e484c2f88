package textutils

import android.os.Build
import android.widget.EditText
import androidx.core.graphics.ColorUtils

/**
 * Tints the field's cursor and text selection with the given colour.
 */
fun EditText.setTintColor(color: Int) {
    highlightColor = ColorUtils.setAlphaComponent(color, 0x66)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        textCursorDrawable?.setTint(color)
    }
}
