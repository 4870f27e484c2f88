/*
 * Stops the server by force through the hosting panel's force-stop feature.
 */
package app.server

import app.hosting.ForceStopHostingFeature

suspend fun BaseServerClient.forceStopServer() {
    (hostingBinding!!.impl as ForceStopHostingFeature).forceStop()
}
