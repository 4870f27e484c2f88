/*
 * Declares one method that returns a CommonData value; implementations decide its content.
 */
package gscp.server.moderation

import app.addon.CommonData

interface ActionProvider {
    fun getAction(): CommonData
}
