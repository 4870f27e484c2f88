package io

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs2.AddEmptyItemHandler
import app.dialogs2.CollectValuesHandler
import app.dialogs2.DismissIfSelectedHandler
import app.dialogs2.PageViewModel
import app.dialogs2.fillAdapter
import app.livedata.EventLiveData
import app.ui.DefaultDialogBehavior
import app.ui.binding.ProgressFrameBinding
import app.util.applyDialogTheme
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import kotlinx.coroutines.launch
import ru.renrilin.gscp.R

/**
 * The fast-commands editor (dialog_fastcmd) of the server edit form: one row per command, Add
 * appends an empty row, a row dragged up or down moves, OK hands the commands in their order to
 * the sink and Cancel drops the edits.
 */
class FastCmdDialog(private val activity: AppCompatActivity, commands: List<String>, sink: PageViewModel.ResultSink) {

    val viewModel = PageViewModel(commands, sink)

    fun show(): MaterialDialog {
        val dialog = MaterialDialog(activity, DefaultDialogBehavior).apply {
            title(R.string.dialog_fastcmd_title)
            customView(R.layout.dialog_fastcmd, scrollable = false)
            positiveButton(android.R.string.ok, click = CollectValuesHandler(viewModel))
            negativeButton(android.R.string.cancel, click = DismissIfSelectedHandler(viewModel))
            neutralButton(R.string.dialog_fastcmd_add, click = AddEmptyItemHandler(viewModel))
            applyDialogTheme(activity)
            // The handlers close the dialog themselves, and only once the list is filled.
            noAutoDismiss()
            show()
        }
        val binding = DataBindingUtil.bind<ProgressFrameBinding>(dialog.getCustomView())!!
        binding.lifecycleOwner = activity
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.setViewModel(viewModel)
        ItemTouchHelper(MoveCallback(viewModel)).attachToRecyclerView(binding.recyclerView)
        viewModel.scrollEvent.observe(activity, EventLiveData.EventObserver { _, position ->
            (position as? Int)?.let(binding.recyclerView::scrollToPosition)
        })
        activity.lifecycleScope.launch { viewModel.fillAdapter() }
        return dialog
    }

    /** A row dragged over another takes its place. */
    class MoveCallback(private val viewModel: PageViewModel) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            viewModel.adapter.move(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }
}
