/*
 * Gives games that address players by index their action checks and server-dependent feature
 * gating. Kick, ban and mute all require a non-null, non-negative player.index. supportsFeature
 * first requires the base interface check on gameImpl, then adds RCON and config flag
 * requirements, so a feature is on only when both layers agree.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerInfo

/**
 * Игры, где действия возможны только с неотрицательным player.index.
 */
abstract class PlayerIdGameRules(
    gameImpl: GameImpl
) : BaseGameRules(gameImpl) {

    /**
     * Index 0 passes; -1 or null fails, so such a player cannot be kicked, banned or muted.
     */
    override fun canKick(player: Player): Boolean {
        val id = player.index
        return id != null && id >= 0
    }

    override fun canBan(player: Player): Boolean {
        val id = player.index
        return id != null && id >= 0
    }

    override fun canMute(player: Player): Boolean {
        val id = player.index
        return id != null && id >= 0
    }

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        if (!super.supportsFeature(feature, server)) return false

        // Ten features depend on RCON alone. COMMON, PLAYERS and CVARS_LIST fall through to else and
        // keep the base result.
        return when (feature) {
            Feature.RCON,
            Feature.MAP_CHANGE,
            Feature.MAPS_LIST,
            Feature.CVARS_EDIT,
            Feature.PERFORMANCE,
            Feature.KICK,
            Feature.BAN,
            Feature.MUTE,
            Feature.CONSOLE,
            Feature.ADDONS_MANAGE -> {
                val flags = server.info
                flags.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            // Needs both the LOG_LISTENING config switch and the server's RCON flag; either one
            // alone gives false.
            Feature.LOG_LISTEN -> {
                val config = server.cfg

                config.hasFlag(ServerConfig.ServerFlag.LOG_LISTENING) && server.info.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            // Same pairing for chat: the CHAT config switch plus the RCON flag.
            Feature.CHAT -> {
                val config = server.cfg

                config.hasFlag(ServerConfig.ServerFlag.CHAT) && server.info.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            else -> true
        }
    }
}
