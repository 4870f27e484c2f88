/*
 * Base for bottom-sheet dialogs that pick one key and report it. The key passed in is written to
 * the bundle that ConfirmDialog saves before showing, and a chosen key arrives later through
 * restoreState from a fragment result. OK reports the chosen key to the listener; cancel does
 * nothing.
 */
package app.dialogs

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import app.ui.BottomSheetDialogBehavior
import com.afollestad.materialdialogs.MaterialDialog

abstract class InteractionDialog<I, B : ViewDataBinding>(
    activity: AppCompatActivity,
    private val listener: InteractionListener,
    private val interactionKey: String,
) : ConfirmDialog<B>(activity) {

    fun interface InteractionListener {
        fun onInteraction(key: String)
    }

    @get:LayoutRes
    abstract val layoutResId: Int

    @get:StringRes
    abstract val titleResId: Int

    private var selectedKey: String? = null

    final override fun createParams(): DialogParams {
        return DialogParams(
            behavior = BottomSheetDialogBehavior(),
            title = titleResId,
            layout = layoutResId,
            okButton = true,
            cancelButton = true)
    }

    final override fun restoreState(builder: MaterialDialog, result: Bundle) {
        // A result without this key resets the choice to null.
        selectedKey = result.getString("ru.renrilin.gscprequest_interaction")
    }

    final override fun saveState(bundle: Bundle) {
        bundle.putString("ru.renrilin.gscpinteraction", interactionKey)
    }

    final override fun onConfirm() {
        // Nothing is reported until a result has set a key.
        selectedKey?.let {
            listener.onInteraction(it)
        }
    }

    final override fun onCancel() {
    }

}
