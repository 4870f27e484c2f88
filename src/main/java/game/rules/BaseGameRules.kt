package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Player
import app.server5.Server
import gscp.server.moderation.BanMode
import gscp.server.moderation.BanType
import gscp.server.moderation.KickType
import gscp.server.moderation.MapType
import gscp.server.moderation.MuteMode
import gscp.server.moderation.MuteType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedFeatureGameException

/**
 * Базовый набор правил для игры.
 * Наследники переопределяют только то, что реально отличается.
 */
abstract class BaseGameRules(
    val gameImpl: GameImpl
) {

    /**
     * A feature is supported only if gameImpl implements the matching interface. Subclasses check
     * this first and can only narrow it. The when has no else branch, so a new Feature constant
     * will not compile until it is mapped here.
     */
    open fun supportsFeature(feature: Feature, server: Server): Boolean = when (feature) {
        Feature.ADDONS_MANAGE -> gameImpl is gscp.server.moderation.ActionProvider
        Feature.BAN -> gameImpl is gscp.server.moderation.InfoProvider
        Feature.CHAT -> gameImpl is gscp.server.moderation.StringMapSource
        Feature.CHAT_HISTORY -> gameImpl is gscp.server.moderation.StringFilter
        Feature.COMMANDS -> gameImpl is gscp.server.moderation.MapChangeRules
        Feature.CONSOLE -> gameImpl is gscp.server.moderation.PlayerLookup
        Feature.CVARS -> gameImpl is gscp.server.moderation.ReasonFormatter
        Feature.FILES -> gameImpl is gscp.server.moderation.SettingsSource
        Feature.JOINS -> gameImpl is gscp.server.moderation.KickRules
        Feature.KICK -> gameImpl is gscp.server.moderation.BanRules
        Feature.MUTE -> gameImpl is gscp.server.moderation.MuteRules
        Feature.PLAYERS -> gameImpl is gscp.server.moderation.ProfileSource
        Feature.RESOURCES -> gameImpl is gscp.server.moderation.ResourceSource
        Feature.ROLES -> gameImpl is gscp.server.moderation.TypeProvider
        Feature.ROLES_OPTIONS -> gameImpl is gscp.server.moderation.ModeRegistry
    }

    // ===== MODES =====

    open fun resolveMode(
        mode: MuteMode,
        server: Server
    ): MuteType? = null

    /**
     * Null means no game-specific mode applies. Subclasses choose a mode from the server flags.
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
     * The action checks throw by default. A subclass that supports an action has to override that
     * action's check.
     */
    open fun canBan(player: Player): Boolean =
        throw UnsupportedFeatureGameException(Feature.BAN)

    open fun canMute(player: Player): Boolean =
        throw UnsupportedFeatureGameException(Feature.MUTE)

    // ===== OTHER =====

    open fun supportsChat(type: Enum<*>, server: Server): Boolean =
        throw UnsupportedFeatureGameException(Feature.CHAT)

    /**
     * This throws unless a subclass overrides it.
     */
    open fun supportsAddonsManage(type: Enum<*>, server: Server): Boolean =
        throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
}
