package app.serverconfig

import app.di.CoroutineContextHolder
import app.server5.Server
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * What the app's start reads: the started Koin container and the listeners it subscribes to the
 * event bus (server sync, server delete).
 */
object AppState {

    fun koin(): Koin = GlobalContext.get()

    val syncCallback: CoroutineContextHolder.Listener<List<Server>> = ServerShortcuts.SyncListener

    val serverDeleteListener: CoroutineContextHolder.Listener<Long> = ServerShortcuts.RemoveListener
}
