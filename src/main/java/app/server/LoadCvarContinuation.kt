package app.server

import app.addon.Cvar
import gscp.server.moderation.ReasonFormatter

/**
 * Needs a game impl implementing CvarsEditGameFeature, or the cast throws. The variable dialog
 * shows both the value and the description of the result.
 */
suspend fun BaseServerClient.loadCvar(cvarName: String): Cvar? {
    return (gameBinding!!.impl as ReasonFormatter).getReasonInfo(cvarName)
}
