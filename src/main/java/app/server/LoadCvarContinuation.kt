package app.server

import app.addon.Cvar
import gscp.server.moderation.ReasonFormatter

/**
 * Needs a game impl implementing ReasonFormatter, or the cast throws.
 */
suspend fun BaseServerClient.loadCvar(cvarName: String): Cvar? {
    return (gameBinding!!.impl as ReasonFormatter).getReasonInfo(cvarName)
}
