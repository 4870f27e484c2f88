/*
 * Handles the result of loading one server for the detail view model. On success it takes a client
 * from the control scope, binds the server to it, and rebuilds the header, actions and tabs. On a
 * missing-server database error it shows a deleted message and exits the screen. Any other error
 * is ignored.
 */
package app.ui.settings

import callbacks.Callback
import app.server.ServerClient2
import livedata.MessageLiveData
import app.server5.Server
import app.server5.ServerConfig
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.db.exceptions.ServerNotFoundDatabaseException
import services.AppScopes
import app.server2.ServerStatus

class ListDataCallback(
    val viewModel: ServerDetailVM
) : Callback<Server> {

    override fun onError(exception: Exception) {
        viewModel.apply {
            // Only a server-not-found exception is handled; any other exception passes without
            // feedback or state change.
            if (exception is ServerNotFoundDatabaseException) {
                messages.showMessageRes(MessageLiveData.ErrorKind.ERROR, R.string.srvlist_item_deleted)
                navEvent.setEvent(ServerDetailVM.NavEvent.EXIT, null)
            }
        }
    }

    override fun onResult(data: Server) {
        data.let {
            viewModel.apply {
                // The scope is stored on the view model first because the client is fetched from
                // it on the next line.
                scope = AppScopes.Type.CONTROL.scope
                serverClient = scope.get(null, ServerClient2::class, null)
                serverClient.update(it)
                server.value = it
                updateHeader(false)
                updateActions()
                updateTabs()
                // Picks the tab whose label equals the first bottom bar item; yields null when no
                // tab matches, and fails with a null pointer exception when the bottom bar value
                // or its items are null.
                selectedTab.value = ServerDetailVM.Tab.values().firstOrNull { tab ->
                    tab.label == bottomBar.value?.items!![0]
                }
                // A server still refreshing starts in the loading state; every other status shows
                // the details.
                state.setState(serverClient.server.info.status.let {
                    if (it == ServerStatus.REFRESHING) ServerDetailVM.ViewState.LOADING_SERVER else ServerDetailVM.ViewState.SHOW
                }, null)
                // The outdated dialog is raised only when all three hold: the server is online,
                // version checking is enabled, and it reports not being up to date.
                if (server.value!!.info.status === ServerStatus.ONLINE && server.value!!.config.hasFlag(ServerConfig.ServerFlag.VERSION_CHECKING) && !server.value!!.info.isUpToDate) {
                    navEvent.setEvent(ServerDetailVM.NavEvent.DIALOG_OUTDATE, server.value!!)
                }
            }
        }
    }
}
