package dbclient

import android.app.Application
import app.binding.Bindable
import app.tasks.launchTask
import kotlinx.coroutines.CoroutineScope
import app.server5.Server

class DatabaseClient(app: Application) : DatabaseClientBase(app) {
    /**
     * Database work happens inside the block passed to launchTask, so the lazy database opens there,
     * not at the call.
     */
    fun loadAllServersAsync(scope: CoroutineScope, listener: Bindable<List<Server>?>) {
        launchTask(scope, listener) {
            return@launchTask databaseHolder.value.serverDao.items
        }
    }

    fun loadServerAsync(scope: CoroutineScope, id: Long, listener: Bindable<Server>) {
        launchTask(scope, listener) {
            return@launchTask getServer(id)
        }
    }

    /** updateServerAsync under the name the addon manager calls. */
    fun update(scope: CoroutineScope, server: Server, listener: Bindable<Int>) = updateServerAsync(scope, server, listener)

    fun updateServerAsync(scope: CoroutineScope, server: Server, listener: Bindable<Int>) {
        launchTask(scope, listener) {
            return@launchTask updateServer(server)
        }
    }
}
