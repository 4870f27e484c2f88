/*
 * Builds the ban message for a player from the game's ban rules. The game impl must implement
 * BanRules, or the cast throws.
 */
package app.server

import app.server5.Player
import gscp.server.moderation.BanRules
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType

suspend fun BaseServerClient.playerBan(mode: BanMode, type: BanType, player: Player, time: Int, reason: String): String? {
    return (gameBinding!!.impl as BanRules).buildBanMessage(mode, type, player, time, reason)
}
