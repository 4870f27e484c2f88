/*
 * Chooses backends from the server's flags. With SM, listing, chat, the role MapType and ban
 * ordinal 1 resolve to SM types, and otherwise to engine types. Muting prefers SC over SM.
 * Unexpected chat or addon values throw instead of returning false. Addon management is final, so
 * subclasses cannot change it.
 */
package game.rules

import app.chatlog.RconChatController.ChatMode
import app.server2.Feature
import app.rcon.GameImpl
import app.rcon.TeamProvider.SupportedMode
import app.server5.Server
import app.server5.ServerInfo.ServerFlag
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedFeatureGameException

open class SmModeRules(gameImpl: GameImpl) : PlayerIdGameRules(gameImpl) {
    override fun resolveListMode(server: Server): KickType? {
        return if (server.info.hasFeatureFlag(ServerFlag.SM)) KickType.SM else KickType.ENGINE
    }

    override fun supportsChat(mode: Enum<*>, server: Server): Boolean {
        // Chat mode ordinals: 0 is always available, 1..5 need the SM flag, 6..8 are never available
        return when ((mode as ChatMode).ordinal) {
            0 -> true
            1,
            2,
            3,
            4,
            5 -> server.info.hasFeatureFlag(ServerFlag.SM)

            // Any ordinal above 8 reaches else and throws NoWhenBranchMatchedException instead of
            // returning false.
            6,
            7,
            8 -> false

            else -> throw NoWhenBranchMatchedException()
        }
    }

    final override fun supportsAddonsManage(mode: Enum<*>, server: Server): Boolean {
        // Compares by equality against TeamProvider.SupportedMode constants. Any other value,
        // including a constant of a different enum, throws UnsupportedFeatureGameException for
        // ADDONS_MANAGE.
        return when (mode) {
            SupportedMode.VSP -> true
            SupportedMode.MM -> server.info.hasFeatureFlag(ServerFlag.MM)
            SupportedMode.SM -> server.info.hasFeatureFlag(ServerFlag.SM)
            SupportedMode.SP -> server.info.hasFeatureFlag(ServerFlag.SP)
            else -> throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
        }
    }

    override fun resolveBanMode(banMode: BanMode, server: Server): BanType? {
        return when (banMode.ordinal) {
            1 -> if (server.info.hasFeatureFlag(ServerFlag.SM)) BanType.SM else BanType.ENGINE
            // Ordinal 4 has no engine fallback and returns null without SM, while ordinal 1 falls
            // back to ENGINE.
            4 -> if (server.info.hasFeatureFlag(ServerFlag.SM)) BanType.SM else null
            else -> null
        }
    }

    override fun resolveChatMode(server: Server): Enum<*>? {
        return if (server.info.hasFeatureFlag(ServerFlag.SM)) ChatMode.SM_CHAT else ChatMode.ENGINE
    }

    override fun resolveRoleMode(server: Server): MapType? {
        return if (server.info.hasFeatureFlag(ServerFlag.SM)) MapType.SM else MapType.ENGINE
    }

    override fun resolveMode(mode: MuteMode, server: Server): MuteType? {
        // A server with both SC and SM gets SC, and with neither it gets null. The mode argument
        // is never examined.
        return if (server.info.hasFeatureFlag(ServerFlag.SC)) MuteType.SC else if (server.info.hasFeatureFlag(ServerFlag.SM)) MuteType.SM else null
    }
}
