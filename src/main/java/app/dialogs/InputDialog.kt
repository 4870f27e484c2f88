/*
 * Shows a text input dialog whose OK and cancel clicks go to actions of an InputDialogState built
 * from the tag and callback. show displays the dialog first, then binds its layout, setting the
 * state as UI model, an optional starting text and the field label. valueHintResId and
 * initialValueResId are read inside show, so they must be set before it is called.
 */
package app.dialogs

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.dialogs2.InputDialogState
import app.ui.binding.InputFieldBinding
import app.ui.DefaultDialogBehavior
import app.util.applyDialogTheme
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import ru.renrilin.gscp.R
import java.io.Serializable

class InputDialog<T : Serializable?>(
    context: AppCompatActivity,
    tag: T,
    callback: InputListener<T>,
) {

    private val activity = context

    fun interface InputListener<T> {
        fun onInputConfirmed(target: T, value: String)
    }

    @StringRes
    val titleResId = R.string.dialog_input_title

    @StringRes
    var valueHintResId = R.string.dialog_input_value

    /**
     * Null means the field starts without text.
     */
    var initialValueResId: Int? = null

    private val state = InputDialogState<T>(tag, callback)

    fun show() {
        val dialog = MaterialDialog(activity, DefaultDialogBehavior).apply {
            title(res = titleResId)
            customView(R.layout.dialog_input, scrollable = false)
            positiveButton(android.R.string.ok, click = state.confirmAction)
            negativeButton(android.R.string.cancel, click = state.cancelAction)
            applyDialogTheme(activity)
            // Button clicks don't close the dialog by themselves.
            noAutoDismiss()
            show()
        }

        val builder = DataBindingUtil.bind<InputFieldBinding>(dialog.getCustomView())
        if (builder != null) {
            builder.lifecycleOwner = activity
            builder.setUiModel(state)
            // A null id leaves the text null, and so does a getString call that throws, because
            // the exception is caught.
            builder.setText(initialValueResId?.let {
                try {
                    activity.getString(it)
                } catch (e: Exception) {
                    null
                }
            })
            builder.fieldBoxes.setLabelText(activity.getString(valueHintResId))
        }
    }
}
