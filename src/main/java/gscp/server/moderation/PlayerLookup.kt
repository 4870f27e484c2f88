/*
 * Declares listing all GameMap entries and finding one by a string value.
 */
package gscp.server.moderation

import app.server5.GameMap

interface PlayerLookup {
    fun getPlayers(): List<GameMap>
    fun findPlayer(value: String): GameMap
}
