/*
 * Handles the outcome of an addon request: both paths show the content again, success also posts
 * REFRESH_LIST and an info toast with the returned message, and failure shows a fixed error toast.
 */
package app.ui.settings

import app.livedata.Toaster
import app.ui.settings.MainViewModel.Event
import app.ui.settings.MainViewModel.ContentState
import app.binding.Bindable
import ru.renrilin.gscp.R

class AddonRequestCallback(private val viewModel: MainViewModel): Bindable<String> {
    override fun onSuccess(data: String) {
        viewModel.apply {
            var message = data
            // A blank reply, including one made only of spaces, falls back to the stored
            // request-sent string.
            if(message.isBlank()) {
                message = getApplication<android.app.Application>().getString(R.string.addoninfo_request_sended)
            }
            contentState.setState(ContentState.SHOW, null)
            events.setEvent(Event.REFRESH_LIST)
            messages.show(Toaster.Style.INFO, message, Toaster.Length.LONG)
        }
    }

    override fun onFailure(e: Exception) {
        viewModel.apply {
            contentState.setState(ContentState.SHOW, null)
            messages.show(Toaster.Style.ERROR, R.string.addoninfo_error_action, Toaster.Length.LONG)
        }
    }
}
