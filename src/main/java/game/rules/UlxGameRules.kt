/*
 * Adds ULX handling on top of SmModeRules. With the ULX flag set, ordinal-1 bans, kick lists, map
 * types and mutes resolve to their ULX types, and without it each call defers to the superclass.
 * Chat resolution decides on its own, while ULX chat modes are checked here before other modes go
 * to the superclass.
 */
package game.rules

import app.chatlog.RconChatController.ChatMode
import app.rcon.GameImpl
import app.server5.Server
import app.server5.ServerInfo
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType

/**
 * Правила для серверов с ULX; без ULX действуют правила базового класса.
 */
final class UlxGameRules(
    gameImpl: GameImpl
) : SmModeRules(gameImpl) {

    // Режимы бана различаются по порядковому номеру
    override fun resolveBanMode(banMode: BanMode, server: Server): BanType? = when (banMode.ordinal) {
        // Only ordinal 1 has a ULX type; for example, ordinal 4 goes straight to the superclass
        // even on a ULX server.
        1 -> {
            if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.ULX)) BanType.ULX else super.resolveBanMode(banMode, server)
        }
        else -> super.resolveBanMode(banMode, server)
    }

    /**
     * Does not consult the superclass: ULX beats SM, which beats ENGINE, so the result is never
     * null.
     */
    override fun resolveChatMode(server: Server): Enum<*>? {
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.ULX)) {
            return ChatMode.ULX_CHAT
        }
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.SM)) {
            return ChatMode.SM_CHAT
        }
        return ChatMode.ENGINE
    }

    override fun resolveListMode(server: Server): KickType? = when {
        server.info.hasFeatureFlag(ServerInfo.ServerFlag.ULX) -> KickType.ULX
        else -> super.resolveListMode(server)
    }

    override fun resolveRoleMode(server: Server): MapType? = when {
        server.info.hasFeatureFlag(ServerInfo.ServerFlag.ULX) -> MapType.ULX
        else -> super.resolveRoleMode(server)
    }

    override fun resolveMode(mode: MuteMode, server: Server): MuteType? =
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.ULX)) MuteType.ULX else super.resolveMode(mode, server)

    /**
     * Values that are not ChatMode throw ClassCastException at the cast; the three ULX modes need
     * the ULX flag.
     */
    override fun supportsChat(type: Enum<*>, server: Server): Boolean = when (type as ChatMode) {

        ChatMode.ULX_CHAT, ChatMode.ULX_CENTER, ChatMode.ULX_ADMINS -> {
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.ULX)
        }

        else -> super.supportsChat(type, server)
    }
}
