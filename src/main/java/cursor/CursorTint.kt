package cursor

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/**
 * Tints the drawable whose resource the TextView keeps in its private field [fieldName] and hands
 * it to [setter]. Where the platform hides the field nothing changes.
 */
fun applyCursorTint(view: TextView, color: Int, fieldName: String, setter: (TextView, Drawable) -> Unit) {
    try {
        val field = TextView::class.java.getDeclaredField(fieldName).apply { isAccessible = true }
        val res = field.getInt(view)
        if (res == 0) return
        val drawable = ContextCompat.getDrawable(view.context, res)?.mutate() ?: return
        drawable.setTint(color)
        setter(view, drawable)
    } catch (e: Exception) {
    }
}

/**
 * The selection highlight takes the tint colour, translucent so the selected text stays readable.
 */
fun applyHighlightColor(view: TextView, color: Int) {
    view.highlightColor = ColorUtils.setAlphaComponent(color, 0x66)
}
