/*
 * Copies a clicked editable field's text to the clipboard and reports the outcome through the view
 * model's toast. The item must be an EditableFieldItem, or the cast throws.
 */
package app.server4

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.livedata.ToastLiveData
import app.ui.list.EditableFieldItem
import ui.adapters.ItemClickListener

class CopyToClipboardHandler(
        val viewModel: BaseViewModel2<Any, gd.k_2<out RecyclerView.ViewHolder>>,
        val useSubtitle: Boolean,
        val successRes: Int,
        val errorRes: Int
) : ItemClickListener {
    override fun onItemClick(
            view: View, adapter: gd.d_2, item: gd.k_2<out RecyclerView.ViewHolder>
    ): Boolean {
        val model = (item as EditableFieldItem).model
        val context = view.context
        val toast = viewModel.toast
        // With useSubtitle the title is copied, otherwise the display text; the same value is both
        // the clip's label and its content.
        val value = if (useSubtitle) model.title else model.displayText
        // A null result from the lookup means no clip is set and errorRes is shown instead of
        // successRes.
        val success = k0.a_2.d(context, ClipboardManager::class.java)
            ?.apply { setPrimaryClip(ClipData.newPlainText(value, value)) } != null
        if (success) {
            toast.show(ToastLiveData.Type.INFO, successRes, ToastLiveData.Duration.LONG, 1)
        } else {
            toast.show(ToastLiveData.Type.ERROR, errorRes, ToastLiveData.Duration.LONG, 1)
        }
        // The click is always reported as handled, whether or not the copy worked.
        return true
    }
}
