/*
 * Extends AmxGameRules with plugin-specific ban selection and addon checks for two RconClientV2
 * modes. It also adds name-based ban, kick and mute permission and two extra feature conditions.
 * Ban ordinal 5 walks a priority chain of server flags. Every other case goes to the parent's
 * resolution, including ordinal 5 when no flag matches.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.rcon.RconClientV2.SupportedMode
import app.server5.Player
import app.server5.Server
import app.server5.ServerInfo.ServerFlag
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType

class SpecialBanRules(gameImpl: GameImpl) : AmxGameRules(gameImpl) {
    override fun resolveBanMode(banMode: BanMode, server: Server): BanType? {
        return when (banMode.ordinal) {
            5 -> {
                // Order matters here. A server with FRESHB and any AMX flag resolves to FRESH, and
                // one with both AMXB6 and AMXB5 resolves to AMXB because that branch is tested
                // first.
                if (server.info.hasFeatureFlag(ServerFlag.FRESHB))
                {
                    BanType.FRESH
                } else if (server.info.hasFeatureFlag(ServerFlag.AMXB6) || server.info.hasFeatureFlag(
                        ServerFlag.AMXBGM5
                    )
                ) {
                    BanType.AMXB
                } else if (server.info.hasFeatureFlag(ServerFlag.AMXB5) || server.info.hasFeatureFlag(
                        ServerFlag.AMXBGM6
                    )
                ) {
                    BanType.AMXBGM
                } else if (server.info.hasFeatureFlag(ServerFlag.AMX)) {
                    BanType.AMX
                } else {
                    super.resolveBanMode(banMode, server)
                }
            }
            else -> super.resolveBanMode(banMode, server)
        }
    }

    override fun supportsAddonsManage(mode: Enum<*>, server: Server): Boolean {
        // Compares against RconClientV2.SupportedMode constants. Any other value, such as a mode
        // from another enum, is passed to the parent.
        return when (mode) {
            SupportedMode.MM -> server.info.hasFeatureFlag(ServerFlag.MM)
            SupportedMode.AMX -> server.info.hasFeatureFlag(ServerFlag.AMX)
            else -> super.supportsAddonsManage(mode, server)
        }
    }

    override fun canBan(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        // Ordinal 1 needs a player list, ordinal 2 requires RCON
        return super.supportsFeature(feature, server) && when (feature.ordinal) {
            1 -> server.players != null
            2 -> server.info.hasFeatureFlag(ServerFlag.RCON)
            else -> true
        }
    }
    /**
     * An empty name blocks kicking, just as it blocks banning and muting.
     */
    override fun canKick(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }

    override fun canMute(player: Player): Boolean {
        return player.playerName.isNotEmpty()
    }
}
