package app.ui.settings

import app.livedata.ToastLiveData.ToastType
import app.ui.settings.MainViewModel.MainAction
import app.ui.settings.MainViewModel.MainState
import callbacks.Bindable
import ru.renrilin.gscp.R

internal class AddonRequestCallback(private val viewModel: MainViewModel): Bindable<String> {
    override fun onData(data: String) {
        viewModel.apply {
            var message = data
            // A blank reply, including one of only whitespace, falls back to the default sent
            // message.
            if(message.isBlank()) {
                message = context.getString(R.string.addoninfo_request_sended)
            }
            state.setState(MainState.SHOW)
            // Only success refreshes the page; an error just restores the view and shows a toast.
            events.setEvent(MainAction.PAGE_REFRESH)
            this.toast.show(ToastType.INFO, message)
        }
    }

    override fun onError(e: Exception) {
        viewModel.apply {
            state.setState(MainState.SHOW)
            this.toast.show(ToastType.ERROR, R.string.addoninfo_error_action)
        }
    }
}
