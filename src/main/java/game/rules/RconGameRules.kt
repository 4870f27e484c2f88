/*
 * Allows kick and ban only for players with a non-empty steamId. On top of the base interface
 * check, RCON, CONSOLE, KICK and BAN also need the server's RCON flag, and other features keep the
 * base answer. canMute is not overridden, so it still throws from the base.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo

/**
 * Кик и бан возможны только при непустом steamId игрока.
 * Часть функций доступна только если RCON включён.
 */
class RconGameRules(
    gameImpl: GameImpl
) : BaseGameRules(gameImpl) {

    override fun canKick(player: Player): Boolean =
        !player.steamId.isNullOrEmpty()

    override fun canBan(player: Player): Boolean =
        !player.steamId.isNullOrEmpty()

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        if (!super.supportsFeature(feature, server)) return false

        return when (feature) {
            Feature.RCON,
            Feature.CONSOLE,
            Feature.KICK,
            Feature.BAN -> {
                val flags = server.info
                flags.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            else -> true
        }
    }
}
