package app.server4

import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException
import po.Bindable
import app.server5.Server
import app.livedata.LiveToast

class ServerDataCallback(private val viewModel: ListModel) : Bindable<Server> {
    override fun onSuccess(data: Server) {
        // Clears loading, publishes the server and its toolbar texts, and only then switches the
        // screen to SHOW.
        viewModel.state.value?.loading = false
        viewModel.server.value = data
        viewModel.setToolbarTitle(data.profile.title())
        viewModel.setToolbarSubtitle(data.profile.subtitle())
        viewModel.screenState.update(ListModel.Event.SHOW, null)
    }

    override fun onFailure(e: Exception) {
        // A deleted server is reported by a toast and an error exit. Other failures clear loading
        // and end in an error exit.
        when (e) {
            is ServerNotFoundDatabaseException -> {
                // показать нотификацию, что сервер удален
                viewModel.toast.show(LiveToast.Type.ERROR, R.string.srvlist_item_deleted)
                viewModel.events.send(ListModel.Action.EXIT_ERROR, null)
            }

            else -> {
                viewModel.state.value?.loading = false
                viewModel.events.send(ListModel.Action.EXIT_ERROR, null)
            }
        }
    }
}
