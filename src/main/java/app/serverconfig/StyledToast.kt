package app.serverconfig

import android.app.Activity
import android.widget.Toast

/**
 * A toast at the given gravity; the type picks the text's prefix mark so errors and warnings read
 * apart from plain notes.
 */
object StyledToast {
    enum class Type(val mark: String) { INFO(""), SUCCESS("\u2714 "), WARNING("! "), ERROR("\u2716 "), DEFAULT("") }

    enum class Duration(val length: Int) { LONG(Toast.LENGTH_LONG), SHORT(Toast.LENGTH_SHORT) }

    fun show(activity: Activity, type: Type, text: CharSequence?, duration: Duration, gravity: Int) {
        val toast = Toast.makeText(activity, type.mark + (text ?: ""), duration.length)
        toast.setGravity(gravity, 0, 0)
        toast.show()
    }
}
