/*
 * Passes the cvar name and value to the game's ReasonFormatter.formatReason and returns its
 * result.
 */
package app.server

import gscp.server.moderation.ReasonFormatter

suspend fun BaseServerClient.sendCvarValue(cvarName: String, cvarValue: String): Any? {
    return (this.gameBinding!!.impl as ReasonFormatter).formatReason(cvarName, cvarValue)
}
