package app.ui.util

import androidx.annotation.StringRes
import app.livedata.MessageNotifier

// Returns a callback that shows the message as a long info message.
fun MessageNotifier.showInfoMessage(
    @StringRes messageId: Int
): () -> Unit = {
    show(
        MessageNotifier.Level.INFO,
        messageId,
        MessageNotifier.Duration.LONG,
        1
    )
}
