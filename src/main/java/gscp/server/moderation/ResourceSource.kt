/*
 * Declares a single accessor returning a LogListener.
 */
package gscp.server.moderation

import app.loglistener.LogListener

interface ResourceSource {
    fun getResources(): LogListener
}
