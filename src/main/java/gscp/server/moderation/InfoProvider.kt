/*
 * Declares a lookup that builds PlayersData for the given UsedAddons.
 */
package gscp.server.moderation

import app.addon.PlayersData
import app.server3.UsedAddons

interface InfoProvider {
    fun getInfo(usedAddons: UsedAddons): PlayersData
}
