package app.ui3

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView

/**
 * Puts a tinted middle selection handle into a TextView: through the public setter from Android
 * 10, and into the editor before that.
 */
class SelectHandleCenterSetter : (TextView, Drawable) -> Unit {
    override fun invoke(view: TextView, drawable: Drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setTextSelectHandle(drawable)
            return
        }
        try {
            val editor = TextView::class.java.getDeclaredField("mEditor").apply { isAccessible = true }.get(view)
            editor.javaClass.getDeclaredField("mSelectHandleCenter").apply { isAccessible = true }.set(editor, drawable)
        } catch (e: Exception) {
        }
    }
}
