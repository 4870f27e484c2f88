/*
 * Turns a console failure into the console's error description, clears its error text and sending
 * flag, then recomputes the view state. A null error maps to UNKNOWN with no detail.
 * UnknownCommandGameException is matched by exact class, not subclass, to CMD with its message.
 * Any other error goes to the engine's classifier.
 */
package app.server4

import app.games.errors.ErrorTypeClassifier
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownCommandGameException

class ConsoleErrorHandler(
    val viewModel: RefreshViewModel,
    val error: Throwable?
) {
    fun handle() {
        viewModel.console.value
            ?.errorText = null
        viewModel.console.value?.run {
            // engineInfo must be non-null whenever a console value exists, or this throws.
            val classifier = viewModel.getServerInfo().engineInfo!!.errorClassifier
            val (errorType, errorDescription) =
                if (error == null) ErrorTypeClassifier.ConnectionErrorType.UNKNOWN to null
                else {
                    val errorClass = error::class
                    val errorCause = error.cause?.let { it::class }
                    val message = error.message
                    if (errorClass == UnknownCommandGameException::class)
                        ErrorTypeClassifier.ConnectionErrorType.CMD to message
                    else
                        classifier.classifyError(errorClass, errorCause, message)
                }
            val errorText = viewModel.app.getString(errorType.messageRes).replace("\n", " ")
            // With a detail the result is the message, a colon, a line break, then the detail;
            // without one it is just the message.
            this.errorDescription = errorDescription?.let { text -> "$errorText:\n$text" } ?: errorText
        }
        viewModel.console.value?.run {
            if (isSending)
                viewModel.console.value?.isSending = false
        }
        viewModel.viewState.setState(RefreshViewModel.presenterState(viewModel))
    }
}
