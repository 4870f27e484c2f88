/*
 * Builds the mute message for a player from the game's mute rules. The game impl must implement
 * MuteRules, or the cast throws.
 */
package app.server

import app.server5.Player
import gscp.server.moderation.MuteRules
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType

suspend fun BaseServerClient.playerMute(mode: MuteMode, type: MuteType, player: Player, time: Int, reason: String): String? {
    return (gameBinding!!.impl as MuteRules).buildMuteMessage(mode, type, player, time, reason)
}
