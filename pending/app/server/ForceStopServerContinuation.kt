package app.server

import ru.renrilin.gscp.mvvm.model.server.hostings.impl.features.ForceStopHostingFeature

/**
 * Needs a hosting impl implementing ForceStopHostingFeature, or the cast throws.
 */
suspend fun ServerClient.forceStopServer() {
    (hostingBinding!!.impl as ForceStopHostingFeature).forceStop()
}
