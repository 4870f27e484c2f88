package app.dialogs2

import androidx.lifecycle.MutableLiveData
import app.livedata.EventLiveData
import app.ui.list.FastCmdEditItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * Model of the fast-commands editor dialog (dialog_fastcmd): one editable row per command, an
 * empty row to add one, and the non-blank texts handed to resultSink when the dialog is confirmed.
 */
class PageViewModel(val items: List<String>, val resultSink: ResultSink) {

    fun interface ResultSink {
        fun send(values: List<String>)
    }

    enum class ScrollTarget { SCROLL }

    @JvmField
    val adapter = ItemAdapter<FastCmdEditItem>()

    /** -1 until fillAdapter has run; then the stableId the next empty row gets. */
    var editIndex = -1

    val scrollEvent = EventLiveData<ScrollTarget>()

    @JvmField
    val loadingState = MutableLiveData(true)
}
