/*
 * Builds a kick message with the game's KickRules, which the game impl must implement.
 */
package app.server

import app.server5.Player
import gscp.server.moderation.KickRules
import gscp.server.moderation.KickRules.KickType

suspend fun BaseServerClient.playerKick(type: KickType, player: Player, reason: String): String? {
    return (gameBinding!!.impl as KickRules).buildKickMessage(type, player, reason)
}
