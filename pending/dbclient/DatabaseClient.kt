package dbclient

import android.app.Application
import coroutines.Scope
import io.ktor.utils.io.internal.k_2
import listeners.Bindable
import app.server5.Server

class DatabaseClient(app: Application) : DatabaseClientBase(app) {
    /**
     * Database work happens inside the block passed to k_2.d, so the lazy database opens there,
     * not at the call.
     */
    fun loadAllServersAsync(scope: Scope, listener: Bindable<*>) {
        k_2.d(scope, listener) {
            return@d databaseHolder.value.cacheDao.getItems()
        }
    }

    fun loadServerAsync(scope: Scope, id: Long, listener: Bindable<Server>) {
        k_2.d(scope, listener) {
            return@d getServer(id)
        }
    }

    fun updateServerAsync(scope: Scope, server: Server, listener: Bindable<*>) {
        k_2.d(scope, listener) {
            return@d updateServer(server)
        }
    }
}
