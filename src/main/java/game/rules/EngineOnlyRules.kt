/*
 * Sends bans and listing to the engine and lets a player be kicked or banned only with a non-empty
 * steamId. Two feature ordinals also need the RCON flag, on top of the inherited check.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo.ServerFlag
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType

class EngineOnlyRules(gameImpl: GameImpl) : BaseGameRules(gameImpl) {
    /**
     * Returns null for every ordinal except 1, and never reads the server argument.
     */
    override fun resolveBanMode(banMode: BanMode, server: Server): BanType? {
        // Only the ban mode with ordinal 1 is handled by the engine
        return when (banMode.ordinal) {
            1 -> BanType.ENGINE
            else -> null
        }
    }

    override fun resolveListMode(server: Server): KickType {
        return KickType.ENGINE
    }

    override fun canBan(player: Player): Boolean {
        // A null steamId fails as well as an empty one, because null?.isNotEmpty() yields null,
        // which does not equal true.
        return player.steamId?.isNotEmpty() == true
    }

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        // Feature ordinals that require RCON
        return super.supportsFeature(feature, server) && when (feature.ordinal) {
            3, 11 -> server.info.hasFeatureFlag(ServerFlag.RCON)
            else -> true
        }
    }

    override fun canKick(player: Player): Boolean {
        return player.steamId?.isNotEmpty() == true
    }
}
