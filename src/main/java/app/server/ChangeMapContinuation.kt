/*
 * Changes the map through either the hosting panel or the game's own rules, and returns the map
 * name to use.
 */
package app.server

import app.hosting.MapChangeHostingFeature
import gscp.server.moderation.MapChangeRules
import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import kotlinx.coroutines.delay

suspend fun BaseServerClient.changeMap(type: MapType, storage: MapStorage, map: String): String? {
    val correctedName: String
    if (type == MapType.HOSTING) {
        (hostingBinding!!.impl as MapChangeHostingFeature).changeMap(map)
        // The hosting panel performs the switch itself, so no name is built and an empty string is
        // returned.
        correctedName = ""
    } else {
        correctedName = (gameBinding!!.impl as MapChangeRules).buildMapName(type, storage, map)
        val timeout = (gameBinding!!.impl as MapChangeRules).getTimeout(type)
        // A zero or negative timeout skips the wait; otherwise the call suspends first.
        if (timeout > 0) {
            delay(timeout)
        }
    }

    return correctedName
}
