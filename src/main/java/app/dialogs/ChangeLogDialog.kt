/*
 * Shows the change log in a dialog fragment as a list of text rows, with bold header rows spaced
 * from the rows above them. Launcher.show decides whether to open it: outside FULL mode it stores
 * the string 1.1.0 under clog in shared preferences and skips the dialog when that same string was
 * already stored. In both paths the listener is told once: after the dialog is dismissed, through
 * a fragment result posted on the activity's fragment manager, or after the next layout when the
 * dialog is skipped.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.BaseActivity
import app.dialogs2.ChangeLogModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.renrilin.gscp.R

/**
 * Dialog fragment for the change log. The ChangeLogMode argument is passed to the injected ChangeLogModel.
 */
class ChangeLogDialog : AppCompatDialogFragment() {

    /**
     * Resolved lazily on first access, so arguments must already hold a ChangeLogMode. A missing one makes
     * the non-null cast throw.
     */
    private val model: ChangeLogModel by inject {
        parametersOf(arguments?.getSerializable("ru.renrilin.gscpmode") as ChangeLogMode)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Puts the model's builder into the arguments rather than outState, so it travels with the
        // arguments when the fragment is recreated; reading model here also forces its injection.
        arguments?.putParcelable("builder", model.builder)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The window size is set in a posted call, after the content view has been measured;
            // its width is kept and the height wraps the content.
            val dialogContent = findViewById<View>(android.R.id.content)
            dialogContent?.let { dialogView ->
                dialogView.post {
                    this@ChangeLogDialog.dialog?.window?.setLayout(dialogView.width, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    /**
     * The change log as a list: release headers (view type 1) and their changes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reading the model here triggers its injection, which needs the mode argument that
        // Launcher sets.
        dialog?.setTitle(model.mode.titleResId)
        val rows = model.rows
        // The list is built in code, without inflating a layout.
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(HeaderItemDecoration())
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = rows.size

                // Rows the model marks as header get view type 1, which both the bold typeface and
                // the decoration rely on.
                override fun getItemViewType(position: Int) = if (ChangeLogModel.isHeader(rows[position])) 1 else 0

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val padding = parent.resources.getDimensionPixelSize(R.dimen.changelog_headers_margin)
                    val text = TextView(parent.context).apply {
                        // Vertical padding is a quarter of the margin; for example, a 16px margin
                        // gives 4px at top and bottom.
                        setPadding(padding, padding / 4, padding, padding / 4)
                        if (viewType == 1) setTypeface(typeface, Typeface.BOLD)
                    }
                    return object : RecyclerView.ViewHolder(text) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = rows[position]
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = Bundle()
        // An empty bundle: the result only signals that the dialog closed, and it is sent on every
        // dismissal.
        parentFragmentManager.setFragmentResult("ChangeLogDialog", result)
    }

    object Launcher {

        fun show(activity: BaseActivity, mode: ChangeLogMode, listener: ChangeLogListener) {
            // FULL always shows the dialog and leaves the preferences untouched.
            if (mode != ChangeLogMode.FULL) {
                val preferences = activity.getSharedPreferences("OmegaLibPref", 0)
                // A missing key reads as "0", which never equals "1.1.0", so on the first run the
                // dialog is shown.
                val lastSeen = preferences.getString("clog", "0")
                val editor = preferences.edit()
                // The new value is written before the comparison, so a later LATEST call finds it
                // and skips the dialog.
                editor.putString("clog", "1.1.0")
                editor.apply()
                editor.apply()
                if ("1.1.0" == lastSeen) {
                    // already seen: notify once the activity is laid out
                    activity.window.decorView.doOnLayout {
                        listener.onChangeLogClosed()
                    }
                    return
                }
            }
            // start fragment and wait for it to close
            activity.supportFragmentManager.setFragmentResultListener("ChangeLogDialog", activity) { _, _ ->
                listener.onChangeLogClosed()
            }
            // The result listener is registered just above, before showing, under the same key
            // that onDismiss posts to.
            ChangeLogDialog().apply {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.ChangelogDialogLightTheme)
                arguments = Bundle().apply {
                    // This key must match the one the model's injection reads back.
                    putSerializable("ru.renrilin.gscpmode", mode)
                }
                show(activity.supportFragmentManager, "ChangeLogDialog")
            }
        }

    }

    class HeaderItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // The first row never gets a top offset, even when it is a header.
            if (position > 0) {
                val adapter = parent.adapter
                // view type 1 marks a header row
                val isHeader = adapter != null
                        && adapter.getItemViewType(position) == 1
                if (isHeader) {
                    // Uses the same dimension as the row padding, so every header after the first
                    // gets that much extra space above it.
                    outRect.top = parent.context.resources.getDimensionPixelSize(R.dimen.changelog_headers_margin)
                }
            }
        }
    }

    fun interface ChangeLogListener {
        fun onChangeLogClosed()
    }

    /**
     * Each mode carries the string resource shown as the dialog title.
     */
    enum class ChangeLogMode(val titleResId: Int) {
        LATEST(R.string.changelog_dialog_title_latest),
        FULL(R.string.changelog_dialog_title_full),
    }
}
