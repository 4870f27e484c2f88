/*
 * Allows a ban, kick or mute only for a non-empty player name. Seven feature ordinals also need
 * the server's RCON flag.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo.ServerFlag

class NameFeatureRules(gameImpl: GameImpl) : BaseGameRules(gameImpl) {

    override fun canBan(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }

    override fun supportsFeature(feature: Feature, server: Server): Boolean {

        // Feature ordinals that require RCON
        return super.supportsFeature(feature, server) && when (feature.ordinal) {
            // The result is ANDed with super, so a server without RCON loses these seven even when
            // the base allows them, while unlisted ordinals keep the base answer.
            2, 3, 6, 8, 9, 10, 11 -> server.info.hasFeatureFlag(ServerFlag.RCON)
            else -> true
        }
    }

    override fun canKick(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }

    override fun canMute(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }
}
