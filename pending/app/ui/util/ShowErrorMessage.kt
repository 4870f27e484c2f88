package app.ui.util

import androidx.annotation.StringRes
import app.livedata.MessageNotifier

// Returns a callback that shows the message as a long error message.
fun MessageNotifier.showErrorMessage(
    @StringRes messageId: Int
): () -> Unit = {
    show(
        MessageNotifier.Level.ERROR,
        messageId,
        MessageNotifier.Duration.LONG,
        1
    )
}
