/*
 * Shows a MaterialDialog whose title, layout and button handlers come from the subclass, then
 * binds the inflated view with data binding. show builds and displays the dialog first, and only
 * then binds its custom view and calls configure; subclasses that override configure call super to
 * keep the base setup. The request object held in binding supplies the OK and cancel click
 * handlers and a toast LiveData tied to the activity lifecycle.
 */
package app.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.dialogs2.AbstractRequest
import app.dialogs2.RequestLaunchAction
import app.serverconfig.bindActivityLifecycle
import app.ui.DefaultDialogBehavior
import app.util.applyDialogTheme
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView

abstract class BaseDialog<Client, Result, B : ViewDataBinding>(val activity: AppCompatActivity) {

    abstract val layoutResId: Int

    abstract val title: String

    abstract val binding: AbstractRequest<Result>

    open fun configure(activity: AppCompatActivity, binding: B) {
        binding.lifecycleOwner = activity
        // bind the dialog model to the layout variable
        binding.setVariable(64, this.binding)
        this.binding.liveToast.bindActivityLifecycle(activity)
    }

    fun show() {
        val builder = MaterialDialog(activity, DefaultDialogBehavior).apply {
            title(text = this@BaseDialog.title)
            customView(layoutResId, scrollable = true)
            // A button is added only when the request offers a handler, so a null handler leaves
            // that button out.
            binding.onOk?.let { positiveButton(android.R.string.ok, click = it) }
            binding.onCancel?.let { negativeButton(android.R.string.cancel, click = it) }
            applyDialogTheme(activity)
            // Button clicks don't dismiss the dialog automatically.
            noAutoDismiss()
            show()
        }

        // When bind returns null, configure is skipped and the layout gets neither the lifecycle
        // owner nor the model.
        val binding = DataBindingUtil.bind<B>(builder.getCustomView())
        if (binding != null) {
            configure(activity, binding)
        }
    }

    interface ResultListener<Client, Result> {
        fun onInteraction(action: RequestLaunchAction)
        fun onFailure(e: Exception)
        fun onSuccess(result: Result)
    }
}
