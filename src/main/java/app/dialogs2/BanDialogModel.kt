package app.dialogs2

import app.addon.ChatMessageCommand
import app.ui.list.MessageCommandItem
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

/**
 * Model of the chat message-type dialog (dialog_message_commands): one row per message command,
 * the default one marked; OK hands the selected command to the listener.
 */
class BanDialogModel(
    items: List<ChatMessageCommand<Enum<*>>>,
    defaultItem: ChatMessageCommand<Enum<*>>,
    private val onResultListener: ResultListener
) {

    fun interface ResultListener {
        fun onMessageTypeSelected(command: ChatMessageCommand<*>)
    }

    var selectedMode: ChatMessageCommand<*> = defaultItem

    @JvmField
    val adapter = ItemAdapter<MessageCommandItem>().apply {
        add(items.map { MessageCommandItem(it, it == defaultItem) })
    }

    init {
        // The list shows this FastAdapter (the list's binding adapter keeps an item adapter's own);
        // a tap on a row selects its command.
        FastAdapter.with(adapter).onClickListener = ItemClickHandler(this)
    }

    val onConfirm: (MaterialDialog) -> Unit = { dialog ->
        onResultListener.onMessageTypeSelected(selectedMode)
        dialog.dismiss()
    }

    val onCancel: (MaterialDialog) -> Unit = { dialog -> dialog.dismiss() }
}
