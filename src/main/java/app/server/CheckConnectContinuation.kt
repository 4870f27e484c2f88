/*
 * Asks the chosen side for its current status; that side's binding must be attached or the !!
 * throws.
 */
package app.server

import app.addon.CheckData
import app.server2.ServerRole

suspend fun BaseServerClient.checkConnect(provider: ServerRole): Pair<CheckData?, List<Any?>?> {
    return when (provider) {
        ServerRole.GAME -> gameBinding!!.impl.readStatus()
        ServerRole.HOSTING -> hostingBinding!!.impl.fetchState()
    }
}
