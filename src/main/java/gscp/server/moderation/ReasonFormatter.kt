/*
 * Declares formatting a nullable prefix and reason into text, plus a nullable Cvar lookup.
 */
package gscp.server.moderation

import app.addon.Cvar

interface ReasonFormatter {
    fun formatReason(prefix: String?, reason: String?): String
    fun getReasonInfo(reason: String): Cvar?
}
