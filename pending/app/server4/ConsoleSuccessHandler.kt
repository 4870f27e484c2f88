/*
 * Applies a console result to the view model's console state.
 */
package app.server4

import app.di.ConsoleHost

class ConsoleSuccessHandler(
    val result: Pair<ConsoleHost.ConsoleResult, String>?,
    val viewModel: RefreshViewModel
) {
    fun handle() {
        // With a result, SUCCESS puts the text in errorText and ERROR puts it in errorDescription,
        // with the other field cleared. Sending stops, the view state is recomputed and the
        // console scrolls. Without a result, only input enablement is refreshed, from either
        // settings flag.
        result?.run {
            val (answer, errorType) = this
            viewModel.console.value
                ?.errorText =
                if (answer == ConsoleHost.ConsoleResult.SUCCESS) errorType
                else null
            viewModel.console.value
                ?.errorDescription =
                if (answer == ConsoleHost.ConsoleResult.ERROR) errorType
                else null
            viewModel.console.value?.run {
                if (isSending)
                    viewModel.console.value?.isSending = false
            }
            viewModel.viewState.setState(RefreshViewModel.presenterState(viewModel))
            viewModel.events.setEvent(RefreshViewModel.Event.CONSOLE_SCROLL)
            return
        }
        viewModel.console.value?.run {
            isInputEnabled = viewModel.getSettings().sendEnabled || viewModel.getSettings().alwaysEnabled
        }
    }
}
