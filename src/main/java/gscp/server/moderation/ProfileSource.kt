/*
 * Declares a single accessor returning an RconCommandHandler.
 */
package gscp.server.moderation

import app.console.RconCommandHandler

interface ProfileSource {
    fun getProfile(): RconCommandHandler
}
