/*
 * Decides moderation types and feature availability for servers whose abilities come from the CSS
 * and AS plugin flags. With the CSS flag set, the ban, mute, kick, map and chat resolvers all
 * return null. AS-specific types are chosen only when AS is present without CSS. supportsFeature
 * first requires the base interface check, then adds RCON and server config requirements.
 */
package game.rules

import app.chatlog.CssChatMode
import app.server2.Feature
import app.rcon.CssAddonType
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import app.server5.ServerConfig
import app.server5.ServerInfo
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedFeatureGameException

/**
 * CSS / AS полностью зависят от установленных плагинов.
 */
class CssGameRules(
    gameImpl: GameImpl
) : BaseGameRules(gameImpl) {

    // Режимы бана различаются по порядковому номеру
    override fun resolveBanMode(
        banMode: BanMode,
        server: Server
    ): BanType? = when (banMode.ordinal) {
        // Only ordinal 1 can give a type: AS without CSS yields BanType.AS, and every other
        // ordinal or flag mix yields null.
        1 -> {
            if (!server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS) &&
                server.info.hasFeatureFlag(ServerInfo.ServerFlag.AS)
            ) BanType.AS else null
        }
        4 -> {
            if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS)) {
                null
            } else null
        }
        else -> null
    }

    /**
     * Same AS-without-CSS rule as for bans, giving MuteType.AS.
     */
    override fun resolveMode(
        mode: MuteMode,
        server: Server
    ): MuteType? =
        if (!server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS) &&
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AS)
        ) MuteType.AS else null

    /**
     * CSS wins over AS: a server with both flags gets null, AS alone gives KickType.AS, and
     * neither gives ENGINE.
     */
    override fun resolveListMode(server: Server): KickType? {
        return when {
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS) -> null
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AS) -> KickType.AS
            else -> KickType.ENGINE
        }
    }

    /**
     * Same priority as for kick lists.
     */
    override fun resolveRoleMode(server: Server): MapType? {
        return when {
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS) -> null
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AS) -> MapType.AS
            else -> MapType.ENGINE
        }
    }

    /**
     * Null only with CSS; otherwise the engine chat mode, even when AS is present.
     */
    override fun resolveChatMode(server: Server): Enum<*>? {
        if (server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS)) return null
        return CssChatMode.ENGINE
    }

    /**
     * Kick, ban and mute share this test: an index of 0 passes, while -1 or a null index fails.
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

    /**
     * A feature must pass the base interface check first. MUTE is not in the RCON list, so it
     * falls to else and keeps the base result, as do COMMON, PLAYERS and CVARS_LIST.
     */
    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        if (!super.supportsFeature(feature, server)) return false

        return when (feature) {

            Feature.RCON,
            Feature.MAP_CHANGE,
            Feature.MAPS_LIST,
            Feature.CVARS_EDIT,
            Feature.PERFORMANCE,
            Feature.KICK,
            Feature.BAN,
            Feature.CONSOLE,
            Feature.ADDONS_MANAGE -> {
                val flags = server.info
                flags.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            // Log listening and chat each need their own server config switch and the RCON flag
            // together; either one alone gives false.
            Feature.LOG_LISTEN -> {
                val config = server.cfg
                config.hasFlag(ServerConfig.ServerFlag.LOG_LISTENING) &&
                        server.info.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            Feature.CHAT -> {
                val config = server.cfg
                config.hasFlag(ServerConfig.ServerFlag.CHAT) && server.info.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }

            else -> true
        }
    }

    /**
     * Addon types not listed here throw UnsupportedFeatureGameException instead of returning
     * false.
     */
    override fun supportsAddonsManage(type: Enum<*>, server: Server): Boolean = when (type) {

        CssAddonType.MM ->
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.MM)

        CssAddonType.CSS ->
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS)

        else -> throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
    }

    /**
     * The cast throws ClassCastException for values that are not CssChatMode. ENGINE always
     * passes, the AS modes need AS, the PAPI modes need CSS, and any other constant is
     * unsupported.
     */
    override fun supportsChat(type: Enum<*>, server: Server): Boolean = when (type as CssChatMode) {

        CssChatMode.ENGINE ->
            true

        CssChatMode.AS_CHAT,
        CssChatMode.GROUP ->
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.AS)

        CssChatMode.PAPI_NORMAL,
        CssChatMode.PAPI_TEAM,
        CssChatMode.PAPI_SPEC,
        CssChatMode.PAPI_PRIVATE ->
            server.info.hasFeatureFlag(ServerInfo.ServerFlag.CSS)

        else -> false
    }
}
