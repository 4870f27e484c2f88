package app.server

import ru.renrilin.gscp.mvvm.model.server.hostings.impl.features.RestartHostingFeature

/**
 * Needs a hosting impl implementing RestartHostingFeature, or the cast throws.
 */
suspend fun ServerClient.restartServer() {
    (hostingBinding!!.impl as RestartHostingFeature).restart()
}
