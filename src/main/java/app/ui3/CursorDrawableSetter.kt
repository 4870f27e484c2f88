package app.ui3

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView

/**
 * Puts a tinted cursor drawable into a TextView: through the public setter from Android 10, and
 * into the editor's cursor drawables before that.
 */
object CursorDrawableSetter : (TextView, Drawable) -> Unit {
    override fun invoke(view: TextView, drawable: Drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.textCursorDrawable = drawable
            return
        }
        try {
            val editor = TextView::class.java.getDeclaredField("mEditor").apply { isAccessible = true }.get(view)
            val field = editor.javaClass.getDeclaredField("mCursorDrawable").apply { isAccessible = true }
            field.set(editor, arrayOf(drawable, drawable))
        } catch (e: Exception) {
        }
    }
}
