package app.livedata

import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the messages a LiveSource carries: the presenter decides how a style and length look.
 */
object Toaster {
    enum class Style { INFO, SUCCESS, WARNING, ERROR, DEFAULT }

    enum class Length { LONG, SHORT }

    abstract class Presenter(val activity: AppCompatActivity) {
        abstract fun show(style: Style, text: CharSequence?, length: Length)
    }
}
