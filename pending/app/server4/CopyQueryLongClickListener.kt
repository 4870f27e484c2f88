/*
 * Handles a long press on a copy-query row by putting the row's query on the system clipboard and
 * reporting the outcome through the view model's toast. It always reports the press as consumed,
 * whether or not the copy succeeded.
 */
package app.server4

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.core.content.ContextCompat
import gd.d_2
import app.ui.list.CopyQueryItem
import app.server4.ItemLongClickListener
import ru.renrilin.gscp.R
import app.livedata.LiveToast

class CopyQueryLongClickListener(private val viewModel: ServerInfoViewModel) :
    ItemLongClickListener<CopyQueryItem> {
    override fun onItemLongClick(
        v: View,
        adapter: d_2<CopyQueryItem>,
        item: CopyQueryItem
    ): Boolean {
        val toast = viewModel.liveToast
        val queryValue = item.content().query
        // getSystemService returns null when no ClipboardManager service is available, and that
        // null is what routes control to the error toast.
        val clipboard = ContextCompat.getSystemService(v.context, ClipboardManager::class.java)

        // если буфера обмена нет, показывается ошибка
        clipboard?.let {
            // The query is used both as the clip's label and as its text.
            it.setPrimaryClip(ClipData.newPlainText(queryValue, queryValue))
            toast.show(LiveToast.Type.INFO, R.string.srvctrl_info_query_copy, LiveToast.Duration.LONG, 1)
        } ?: toast.show(
            LiveToast.Type.ERROR, R.string.srvctrl_info_query_copyerror, LiveToast.Duration.LONG, 1
        )
        return true
    }
}
