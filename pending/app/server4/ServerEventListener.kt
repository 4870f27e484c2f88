/*
 * Reacts to server-list events by finding the current user's server in the delivered list and
 * moving the view model between READY and LOADING_SERVER. If that server is not REFRESHING and the
 * client holds CONSOLE permission, the view model is updated and a loadServer call is queued
 * before LOADING_SERVER becomes READY. Otherwise a READY state drops back to LOADING_SERVER.
 * Errors are ignored.
 */
package app.server4

import com.google.android.gms.internal.ads.wm0
import com.google.android.gms.internal.play_billing.d3_2
import app.di.CoroutineContextHolder
import app.server2.RemoteCommand
import app.server2.ServerStatus
import servers.ServerListItem

class ServerEventListener(val viewModel: RefreshViewModel) :
    CoroutineContextHolder.CoroutineEventListener<CoroutineContextHolder.ServerEvent, List<ServerListItem>> {

    override fun onEvent(serverEvent: CoroutineContextHolder.ServerEvent, data: List<ServerListItem>?) {
        val servers = data ?: return
        // singleOrNull yields null both when no item matches the user id and when several do, so
        // duplicate ids leave the state untouched.
        val server = servers.singleOrNull { it.id == viewModel.serverClient().data.getUserId() }
        if (server != null) {
            if (server.status.current() != ServerStatus.REFRESHING && viewModel.serverClient().hasPermission(
                    RemoteCommand.CONSOLE
                )) {
                viewModel.putUpdate()
                viewModel.setXAuth()
                val params = viewModel.serverClient().data.getParams()
                wm0.w(d3_2.e(viewModel), yj.t0_2.a, { viewModel.loadServer(params) }, 2)
                viewModel.appendServer()
                if (viewModel.serverState.value == RefreshViewModel.RefreshState.LOADING_SERVER) {
                    viewModel.serverState.postValue(RefreshViewModel.RefreshState.READY, null)
                }
            } else if (viewModel.serverState.value == RefreshViewModel.RefreshState.READY) {
                viewModel.serverState.postValue(RefreshViewModel.RefreshState.LOADING_SERVER, null)
            }
        }
    }

    /**
     * Subscribes to every ServerEvent value.
     */
    override fun eventTypes(): Array<CoroutineContextHolder.ServerEvent> = CoroutineContextHolder.ServerEvent.values()

    override fun onEventError(serverEvent: CoroutineContextHolder.ServerEvent, e: Throwable?) {
    }
}
