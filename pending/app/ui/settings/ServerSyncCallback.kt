/*
 * On data, the Int is ignored and the client's current server is passed through g0_2.i to
 * updateServers on the repository; errors are dropped silently.
 */
package app.ui.settings

import callbacks.Bindable
import j.g0_2

internal class ServerSyncCallback<T>(private val viewModel: MainViewModel): Bindable<Int> {
    override fun onData(data: Int) {
        viewModel.apply {
            val details = g0_2.i(this.serverClient.server)
            this.serverRepository.updateServers(details)
        }
    }

    override fun onError(e: Exception) {}
}
