/*
 * Listens to every CoroutineContextHolder event type. When a list of servers arrives, it resubmits
 * the view model's current list for the server that the view model shows. The resubmit is skipped
 * while that server is refreshing or while the view is initialising or loading; errors are
 * ignored.
 */
package app.server4

import androidx.recyclerview.widget.RecyclerView
import gd.k_2
import app.server2.ServerStatus
import app.di.CoroutineContextHolder
import app.server5.Server

class PagingStateObserver(private val viewModel: BaseViewModel2<Any, k_2<out RecyclerView.ViewHolder>>) :
    CoroutineContextHolder.EventObserver<CoroutineContextHolder.EventType> {
    @Suppress("unchecked_cast")
    override fun onStateChanged(stateId: CoroutineContextHolder.EventType, state: Any?) {
        // Exactly one server must match the current profile id. A null state, no match, or several
        // matches ends the call, since singleOrNull returns null for both zero and many.
        val server: Server = (state as List<Server>?)
            ?.filter { it.serverId == viewModel.currentServer().profile.id }
            ?.singleOrNull()
            ?: return
        val x = server.info.status()
        val y = viewModel.viewState.current()
        if (x != ServerStatus.REFRESHING &&
            y != BaseViewModel2.ViewState.INIT &&
            y != BaseViewModel2.ViewState.LOADING_LIST &&
            y != BaseViewModel2.ViewState.LOADING_REFRESH
        ) {
            viewModel.submitList(viewModel.list)
        }
    }

    override fun eventTypes(): Array<CoroutineContextHolder.EventType> =
        CoroutineContextHolder.EventType.values()

    override fun onStateError(stateId: CoroutineContextHolder.EventType, error: Throwable?) {}
}
