package app.server4

import android.view.View

/**
 * The send button of the chat input: sends the typed text with the chosen message type.
 */
class ChatButtonClickListener(private val viewModel: ListViewModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.sendMessage()
    }
}
