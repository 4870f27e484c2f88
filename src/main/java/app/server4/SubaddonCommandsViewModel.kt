/*
 * Lists sub-addon commands in a swipe list. Each command becomes a copy-query row showing its
 * name, rows are ordered by a CopyComparator, and a long press copies a row's text to the
 * clipboard. loadData runs loadCommands as a task in the repository's scope, and ListLoadCallback
 * fills the adapter from the result.
 */
package app.server4

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.addon.SubAddonCommand
import app.di.loadCommands
import app.tasks.launchTask
import app.ui.list.CopyQueryItem
import ru.renrilin.gscp.R
import app.livedata.Toaster
import java.util.Comparator

class SubaddonCommandsViewModel(app: Application, savedState: Bundle?) :
    SwipeListViewModel<SubAddonCommand>(
        app,
        savedState
    ) {

    private val commandComparator = CopyComparator()

    override fun toItem(value: SubAddonCommand): CopyQueryItem {
        return CopyQueryItem(value.name, null)
    }

    override fun comparator(): Comparator<SubAddonCommand> = commandComparator

    @Suppress("UNCHECKED_CAST")
    override fun loadData() {
        val repo = repository.value
        // The cast lets the shared ListLoadCallback, which expects SwipeListViewModel<Any>, drive
        // this typed model. The cast is unchecked, hence the suppression above.
        val callback = ListLoadCallback(this as SwipeListViewModel<Any>)
        // type and info are copied into locals here, so the task lambda captures the values that
        // are current when loading starts.
        val commandType = type
        val addonInfo = info
        launchTask(repo.scope, callback) {
            repo.loadCommands(commandType, addonInfo)
        }
    }

    override fun onLongClick(v: View, item: CopyQueryItem): Boolean {
        val context = v.context
        val text = item.content().text
        val toast = lifecycleSource
        val manager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        // Without a clipboard service an error toast is shown, and the press still counts as
        // consumed.
        if (manager != null) {
            // The row text is used both as the clip's label and as its content.
            manager.setPrimaryClip(ClipData.newPlainText(text, text))
            toast.show(Toaster.Style.INFO, R.string.dialog_subaddon_cmds_copy, Toaster.Length.LONG)
        } else {
            toast.show(Toaster.Style.ERROR, R.string.dialog_subaddon_cmds_copyerror, Toaster.Length.LONG)
        }
        return true
    }
}
