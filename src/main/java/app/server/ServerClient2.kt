package app.server

import app.binding.Bindable
import app.geo.GeoIpLookup
import app.hosting.StartHostingFeature
import app.hosting.StopHostingFeature
import app.server2.ServerRole
import app.tasks.TaskHandle
import app.tasks.TaskScope

class ServerClient2 (infoParser: GeoIpLookup): ServerClientBase(infoParser) {

    fun launchFeature (scope: TaskScope, role: ServerRole?, listener: Bindable): TaskHandle =
        io.ktor.utils.io.internal.k_2.d(scope, listener) {
            // With a null role the task body connects nothing.
            role?.let { binding(it).connect() }
        }

    /**
     * The binding lookup and cast run when the returned lambda is invoked, not when it is created.
     */
    fun startServer (): suspend () -> Unit = {
        (hostingBinding!!.impl as StartHostingFeature).start()
    }

    fun stopServer (): suspend () -> Unit = {
        (hostingBinding!!.impl as StopHostingFeature).stop()
    }

}
