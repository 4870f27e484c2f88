package app.server

import gscp.server.moderation.ReasonFormatter

/**
 * Needs a game impl implementing CvarsEditGameFeature, or the cast throws.
 */
suspend fun BaseServerClient.loadCvar(cvarName: String): String? {
    return (gameBinding!!.impl as ReasonFormatter).getReasonInfo(cvarName)?.value
}
