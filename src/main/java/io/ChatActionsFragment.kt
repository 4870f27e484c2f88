/*
 * Opens a modal dialog for choosing a chat message command whenever the activity-scoped
 * ListViewModel emits DIALOG_MESSAGE_TYPE. For the life of each view, the fragment listens to that
 * view model's events and messages. It turns the event's (commands, preselected command) pair into
 * a BanDialogModel and binds that model to the dialog's custom view. The same view model is the
 * model's result listener, so the choice goes back to where the event came from.
 */
package io

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import binding.DialogMessageCommandsBinding
import app.ui.binding.ListBinding2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import app.dialogs2.BanDialogModel
import app.serverconfig.bindFragmentLifecycle
import app.livedata.EventLiveData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.renrilin.gscp.R
import app.addon.ChatMessageCommand
import app.server4.ListViewModel

class ChatActionsFragment : SecondaryPaneFragment<ListBinding2, ListViewModel>(R.layout.fragment_chat_actions) {

    override val secondaryTag: String = "ChatActions"
    private val viewModel: ListViewModel by activityViewModel()
    private val eventListener = object : EventLiveData.EventObserver<ListViewModel.Event> {
        override fun onEvent(event: ListViewModel.Event, data: Any?) {
            when (event) {
                ListViewModel.Event.DIALOG_MESSAGE_TYPE -> {
                    // A player picked in the chat (a Triple) is the output page's to open; the
                    // message types come as (available commands, preselected command).
                    if (data !is Pair<*, *>) return
                    // Only the Pair itself was checked above, not its element types, so wrong
                    // elements fail later where they are used rather than here.
                    data as Pair<List<ChatMessageCommand<Enum<*>>>, ChatMessageCommand<Enum<*>>>
                    val (messageTypes, defaultType) = data
                    val activity = requireActivity() as AppCompatActivity
                    val model = BanDialogModel(
                        items = messageTypes,
                        defaultItem = defaultType,
                        onResultListener = viewModel
                    )
                    val dialog = MaterialDialog(activity, ModalDialog)
                    dialog.title(R.string.dialog_chat_message_type_title)
                    dialog.customView(R.layout.dialog_message_commands, scrollable = true)
                    // Ties the dialog to the activity, so the dialog is dismissed when the
                    // activity is destroyed.
                    dialog.lifecycleOwner(activity)
                    dialog.positiveButton(android.R.string.ok, click = model.onConfirm)
                    dialog.negativeButton(android.R.string.cancel, click = model.onCancel)
                    // The buttons no longer close the dialog on their own; closing is left to
                    // model.onConfirm and model.onCancel, which receive the dialog.
                    dialog.noAutoDismiss()
                    dialog.show()
                    // This runs after customView has inflated the layout; if bind gives null, the
                    // dialog still shows but its views lack the model.
                    val dialogBinding = DataBindingUtil.bind<DialogMessageCommandsBinding>(dialog.getCustomView())
                    if (dialogBinding != null) {
                        dialogBinding.lifecycleOwner = activity
                        dialogBinding.setModel(model)
                    }
                }

                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the observer is dropped with each destroyed view and
        // added again for the next one.
        viewModel.events.observe(viewLifecycleOwner, eventListener)
        viewModel.messages.bindFragmentLifecycle(this)
    }

    /**
     * Hands the base class the activity-scoped instance rather than a new one.
     */
    override fun createViewModel(): ListViewModel = viewModel
}
