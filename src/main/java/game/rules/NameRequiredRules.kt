/*
 * Allows a ban, kick or mute only for a non-empty player name, and narrows the inherited feature
 * check. Ordinal 1 needs a player list and six other ordinals need the RCON flag.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo.ServerFlag

class NameRequiredRules(gameImpl: GameImpl) : BaseGameRules(gameImpl) {

    override fun canBan(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        // Ordinal 1 needs a player list, the other listed ordinals require RCON
        return super.supportsFeature(feature, server) && when (feature.ordinal) {
            // A server whose players is null reports ordinal 1 unsupported even when RCON is
            // present.
            1 -> server.players != null
            2, 3, 8, 9, 10, 11 -> server.info.hasFeatureFlag(ServerFlag.RCON)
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
