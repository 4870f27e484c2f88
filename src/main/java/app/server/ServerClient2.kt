/*
 * Adds to the base client a coroutine task that checks the connection for a given role, and
 * deferred start and stop actions that cast the hosting binding's implementation to the matching
 * feature.
 */
package app.server

import app.addon.CheckData
import app.binding.Bindable
import app.geo.GeoIpLookup
import app.hosting.StartHostingFeature
import app.hosting.StopHostingFeature
import app.server2.RemoteCommand
import app.server2.ServerRole
import app.tasks.launchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ServerClient2 (infoParser: GeoIpLookup): ServerClientBase(infoParser) {

    /**
     * When role is null the task body does nothing.
     */
    fun launchFeature (scope: CoroutineScope, role: ServerRole?, listener: Bindable<Pair<CheckData?, List<Any?>?>?>): Job =
        launchTask(scope, listener) {
            role?.let { checkConnect(it) }
        }

    /**
     * Returns a suspend lambda without running it, so the hosting binding and its cast are
     * evaluated only when the lambda is invoked, and a missing binding fails then, not here.
     */
    fun startServer (): suspend () -> Unit = {
        (hostingBinding!!.impl as StartHostingFeature).start()
    }

    fun stopServer (): suspend () -> Unit = {
        (hostingBinding!!.impl as StopHostingFeature).stop()
    }

    /** The client's state: the server it holds. */
    val entityState: ServerClient2 get() = this

    fun supports(feature: RemoteCommand): Boolean = isFeatureSupported(feature)

}
