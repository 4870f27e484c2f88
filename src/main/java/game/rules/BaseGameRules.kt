/*
 * Sets the default answers that every game rule set builds on. supportsFeature decides from which
 * interfaces gameImpl implements, and subclasses call it first before adding server-flag checks.
 * The mode resolvers return null by default. The action checks and the chat and addon checks throw
 * UnsupportedFeatureGameException until a subclass overrides them, so calling one that is not
 * overridden fails instead of answering false.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedFeatureGameException

/**
 * Базовый набор правил для игры.
 * Наследники переопределяют только то, что реально отличается.
 */
abstract class BaseGameRules(
    val gameImpl: GameImpl
) {

    /**
     * Each Feature maps to one interface check on gameImpl. The when has no else, so a new Feature
     * constant needs its own branch here before the code compiles.
     */
    open fun supportsFeature(feature: Feature, server: Server): Boolean = when (feature) {
        Feature.COMMON -> gameImpl is gscp.server.moderation.ActionProvider
        Feature.PLAYERS -> gameImpl is gscp.server.moderation.InfoProvider
        Feature.CVARS_LIST -> gameImpl is gscp.server.moderation.StringMapSource
        Feature.RCON -> gameImpl is gscp.server.moderation.StringFilter
        Feature.MAP_CHANGE -> gameImpl is gscp.server.moderation.MapChangeRules
        Feature.MAPS_LIST -> gameImpl is gscp.server.moderation.PlayerLookup
        Feature.CVARS_EDIT -> gameImpl is gscp.server.moderation.ReasonFormatter
        Feature.PERFORMANCE -> gameImpl is gscp.server.moderation.SettingsSource
        Feature.KICK -> gameImpl is gscp.server.moderation.KickRules
        Feature.BAN -> gameImpl is gscp.server.moderation.BanRules
        Feature.MUTE -> gameImpl is gscp.server.moderation.MuteRules
        Feature.CONSOLE -> gameImpl is gscp.server.moderation.ProfileSource
        Feature.LOG_LISTEN -> gameImpl is gscp.server.moderation.ResourceSource
        Feature.CHAT -> gameImpl is gscp.server.moderation.TypeProvider<*>
        Feature.ADDONS_MANAGE -> gameImpl is gscp.server.moderation.ModeRegistry<*, *, *>
    }

    // ===== MODES =====

    open fun resolveMode(
        mode: MuteMode,
        server: Server
    ): MuteType? = null

    /**
     * A null result means no specific ban type applies for that mode and server.
     */
    open fun resolveBanMode(
        banMode: BanMode,
        server: Server
    ): BanType? = null

    open fun resolveListMode(server: Server): KickType? = null

    open fun resolveRoleMode(server: Server): MapType? = null

    open fun resolveChatMode(server: Server): Enum<*>? = null

    // ===== ACTIONS =====

    open fun canKick(player: Player): Boolean =
        throw UnsupportedFeatureGameException(Feature.KICK)

    /**
     * Each check names its own Feature in the exception, so a caller can tell which capability is
     * missing.
     */
    open fun canBan(player: Player): Boolean =
        throw UnsupportedFeatureGameException(Feature.BAN)

    open fun canMute(player: Player): Boolean =
        throw UnsupportedFeatureGameException(Feature.MUTE)

    // ===== OTHER =====

    open fun supportsChat(type: Enum<*>, server: Server): Boolean =
        throw UnsupportedFeatureGameException(Feature.CHAT)

    /**
     * Same contract as supportsChat, tagged with Feature.ADDONS_MANAGE.
     */
    open fun supportsAddonsManage(type: Enum<*>, server: Server): Boolean =
        throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
}
