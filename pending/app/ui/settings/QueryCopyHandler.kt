/*
 * Copies a player info row's current value to the system clipboard when the row is clicked. A long
 * toast reports the result: info when the clip is set, error when no clipboard service is
 * available.
 */
package app.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.core.content.ContextCompat
import app.livedata.ToastLiveData.ToastDuration
import app.livedata.ToastLiveData.ToastType
import app.ui.list.PlayerInfoItem
import gd.d_2
import gd.k_2
import ru.renrilin.gscp.R
import ui.adapters.ItemClickListener

internal class QueryCopyHandler(private val viewModel: PlayerViewModel): ItemClickListener<k_2, d_2> {
    override fun onItemClick(view: View, adapter: d_2, item: k_2): Boolean {
        item as PlayerInfoItem
        val context = view.context
        val messageAction = viewModel.toast
        item.data.value.apply {
            val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            if(clipboard != null) {
                // The value serves as both the clip label and the clip text.
                val clip = ClipData.newPlainText(this, this)
                clipboard.setPrimaryClip(clip)
                messageAction.show(ToastType.INFO, R.string.srvctrl_info_query_copy, ToastDuration.LONG, 1)
            } else {
                messageAction.show(ToastType.ERROR, R.string.srvctrl_info_query_copyerror, ToastDuration.LONG, 1)
            }
        }
        // Returning true marks the click as consumed even when the copy failed, so the click is
        // never passed on.
        return true
    }
}
