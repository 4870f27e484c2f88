/*
 * Bans and kicks need a non-null player index of zero or more. Feature support also requires RCON
 * for eight ordinals, including 4 and 5.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo.ServerFlag

class NonNegativeIdSwitchRules(gameImpl: GameImpl) : BaseGameRules(gameImpl) {
    override fun canBan(player: Player): Boolean {
        return player.index?.let { it >= 0 } == true
    }

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        // Feature ordinals that require RCON
        return super.supportsFeature(feature, server) && when (feature.ordinal) {
            // Ordinals not listed fall to else and keep whatever the inherited check returned.
            2,
            3,
            4,
            5,
            6,
            8,
            9,
            11 -> server.info.hasFeatureFlag(ServerFlag.RCON)

            else -> true
        }
    }

    override fun canKick(player: Player): Boolean {
        return player.index?.let { it >= 0 } == true
    }
}
