/*
 * Restarts the server through the hosting panel's restart feature.
 */
package app.server

import app.hosting.RestartHostingFeature

suspend fun BaseServerClient.restartServer() {
    (hostingBinding!!.impl as RestartHostingFeature).restart()
}
