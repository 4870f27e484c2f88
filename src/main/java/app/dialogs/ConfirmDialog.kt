package app.dialogs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.fragments.ClientFragmentMarker
import app.util.applyDialogTheme
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

/**
 * Confirmation dialog built from createParams. State written by saveState travels in the
 * activity's intent extras.
 */
abstract class ConfirmDialog<B : ViewDataBinding>(val activityRef: AppCompatActivity) {

    abstract fun createParams(): DialogParams

    fun show() {
        // State goes into the intent extras before anything else, so it is present before the
        // dialog appears.
        val results = Bundle().also(::saveState)
        activityRef.intent.putExtras(results)
        // remove the client fragment if exactly one is attached
        val currentFragment = activityRef.supportFragmentManager.fragments
            .filter { it is ClientFragmentMarker }
            .takeIf { it.size == 1 }?.get(0)
        // With zero or several client fragments, nothing is removed.
        currentFragment?.let {
            // Removed at once, so the new dialog's container adds its own fragment.
            activityRef.supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        // fill dialog info
        val params = createParams()
        // autoDismiss is left at its default here, so OK and Cancel close the dialog after their
        // handlers run.
        val builder = MaterialDialog(activityRef, params.behavior).apply {
            title(res = params.title)
            customView(params.layout, scrollable = false)
            applyDialogTheme(activityRef)
            if (params.okButton) {
                positiveButton(android.R.string.ok) {
                    onConfirm()
                }
            }
            if (params.cancelButton) {
                negativeButton(android.R.string.cancel) {
                    onCancel()
                }
            }
            show()
        }

        // State is restored only if the view binds and a fragment result later arrives under this
        // key.
        val binding = DataBindingUtil.bind<B>(builder.getCustomView())
        if (binding != null) {
            binding.lifecycleOwner = activityRef
            // The result listener is scoped to the activity's lifecycle.
            activityRef.supportFragmentManager.apply {
                // restore saved state
                setFragmentResultListener("ru.renrilin.gscpaction", activityRef) { _, result ->
                    restoreState(builder, result)
                }
            }
        }
    }

    data class DialogParams(
        val behavior: DialogBehavior,
        val title: Int,
        val layout: Int,
        val okButton: Boolean = true,
        val cancelButton: Boolean = true,
    )

    abstract fun saveState(bundle: Bundle)

    abstract fun restoreState(builder: MaterialDialog, result: Bundle)

    abstract fun onConfirm()

    abstract fun onCancel()

    /**
     * Told when the user confirms; data is what the dialog was asked about (a server id, an action
     * key ...), or null.
     */
    fun interface ConfirmListener {
        fun onConfirmed(data: Any?)
    }
}
