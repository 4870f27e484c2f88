/*
 * Reloads the add-ons screen when a state change shows that the screen's current server is not
 * refreshing. It subscribes to all event values, and its error callback does nothing.
 */
package app.server4

import app.di.CoroutineContextHolder
import app.server2.ServerStatus
import app.server5.Server

class ServerListRefreshListener(
        val screen: AddonsViewModel
) : CoroutineContextHolder.Listener {

    override fun getEvents() = CoroutineContextHolder.Event.values()

    override fun onError(event: CoroutineContextHolder.Event, e: Throwable) {
    }

    override fun onStateChanged(event: CoroutineContextHolder.Event, data: Any?) {
        // Handling stops without a reload on a null list, or when no single server carries the
        // settings' serverId.
        val servers = data as List<Server>? ?: return
        val selected = servers.singleOrNull {
            it.serverId == screen.settings.server.serverId
        } ?: return
        if (selected.info.status != ServerStatus.REFRESHING) {
            screen.reload()
        }
    }
}
