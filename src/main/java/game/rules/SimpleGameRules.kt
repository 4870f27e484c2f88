/*
 * Gates six features on the server's RCON flag after the base interface check; other features keep
 * the base answer.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo

/**
 * Простейшие игры без плагинов и режимов.
 * Часть функций доступна только при включённом RCON.
 */
open class SimpleGameRules(
    gameImpl: GameImpl
) : BaseGameRules(gameImpl) {

    /**
     * Only a non-empty playerName is needed; canBan and canMute are not overridden and throw from
     * the base.
     */
    override fun canKick(player: Player): Boolean =
        !player.playerName.isEmpty()

    /**
     * Final, so subclasses cannot change which features need RCON.
     */
    final override fun supportsFeature(feature: Feature, server: Server): Boolean {
        if (!super.supportsFeature(feature, server)) return false

        return when (feature) {
            Feature.CVARS_LIST,
            Feature.RCON,
            Feature.MAP_CHANGE,
            Feature.CVARS_EDIT,
            Feature.KICK,
            Feature.CONSOLE -> {
                val flags = server.info
                flags.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }
            else -> true
        }
    }
}
