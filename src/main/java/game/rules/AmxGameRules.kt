/*
 * Picks the ban, mute, kick, map and chat types an AMX server uses from its ServerInfo feature
 * flags, and says which chat modes and addon types it supports. Each resolver checks flags in a
 * fixed order, so the first match wins. Player checks and feature gating come from
 * PlayerIdGameRules.
 */
package game.rules

import app.chatlog.AmxChatMode
import app.server2.Feature
import app.rcon.AmxAddonType
import app.rcon.GameImpl
import app.server5.Server
import app.server5.ServerInfo
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedFeatureGameException

/**
 * AMX Mod X.
 * Чат, баны и кики зависят от подключённых модулей.
 */
open class AmxGameRules(
    gameImpl: GameImpl
) : PlayerIdGameRules(gameImpl) {

    // Режимы бана различаются по порядковому номеру
    override fun resolveBanMode(banMode: BanMode, server: Server): BanType? = when (banMode.ordinal) {
        // Ordinal 4 has no engine fallback, so with none of the AMX flags the result is null.
        4 ->
            when {
                // This is checked before plain AMX, so a server with both AMXB6 and AMX gets AMXB.
                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXB6) || server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXBGM5) -> BanType.AMXB

                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXB5) || server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXBGM6) -> BanType.AMXBGM

                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX) -> BanType.AMX

                else -> null
            }
        // Ordinal 1 checks FRESHB first and falls back to BanType.ENGINE, so it never returns
        // null; for example, a server with only AMX set gets BanType.AMX.
        1 ->
            when {
                server.info.hasFeatureFlag(ServerInfo.ServerFlag.FRESHB) -> BanType.FRESH

                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXB6) || server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXBGM5) -> BanType.AMXB

                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXB5) || server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXBGM6) -> BanType.AMXBGM

                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX) -> BanType.AMX

                else -> BanType.ENGINE
            }
        else -> null
    }

    /**
     * Priority is CA, then GAGME, then AMXXGAG or AMX, which both map to MuteType.AMX; with none
     * of them the result is null.
     */
    final override fun resolveMode(mode: MuteMode, server: Server): MuteType? =
        when {
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.CA) -> MuteType.CA

            server.info.hasFeatureFlag(ServerInfo.ServerFlag.GAGME) -> MuteType.GAGME

            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMXXGAG) -> MuteType.AMX

            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX) -> MuteType.AMX

            else -> null
        }

    final override fun resolveChatMode(server: Server): Enum<*>? {
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX)) {
            return AmxChatMode.AMX_CHAT
        }
        return AmxChatMode.ENGINE
    }

    /**
     * Kick lists and map types follow the same rule as chat: the AMX flag gives the AMX type, and
     * otherwise the result is ENGINE, never null.
     */
    final override fun resolveListMode(server: Server): KickType? {
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX)) {
            return KickType.AMX
        }
        return KickType.ENGINE
    }

    final override fun resolveRoleMode(server: Server): MapType? {
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX)) {
            return MapType.AMX
        }
        return MapType.ENGINE
    }

    /**
     * The argument must be an AmxChatMode, and any other enum throws ClassCastException at the
     * cast. ENGINE is always supported; the four plugin modes need the AMX flag.
     */
    final override fun supportsChat(type: Enum<*>, server: Server): Boolean = when (type as AmxChatMode) {

        AmxChatMode.AMX_CHAT, AmxChatMode.GM_CHAT, AmxChatMode.AMX_MAP, AmxChatMode.GM_MAP -> {
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX)
        }

        AmxChatMode.ENGINE -> {
            true
        }

    }

    /**
     * MM and AMX addons each need their own flag; any other value throws
     * UnsupportedFeatureGameException for ADDONS_MANAGE instead of returning false.
     */
    override fun supportsAddonsManage(
        type: Enum<*>,
        server: Server
    ): Boolean = when (type) {

        AmxAddonType.MM ->
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.MM)

        AmxAddonType.AMX ->
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AMX)

        else -> throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
    }
}
