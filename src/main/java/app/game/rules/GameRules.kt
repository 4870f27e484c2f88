/*
 * Decides which events and indicators one game gets from two inputs: nullable fields of its
 * GameProfile and the interfaces its GameImpl class implements, checked by reflection with
 * isSubclassOf. Subclasses override allowsEvent or allowsIndicator, change a few cases and pass
 * the rest to super, so these methods hold the defaults for every rule set. supports only forwards
 * to allowsIndicator, so callers see any override.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import app.server2.GameIndicator
import gscp.server.moderation.ActionProvider
import gscp.server.moderation.BanRules
import gscp.server.moderation.KickRules
import gscp.server.moderation.MapChangeRules
import gscp.server.moderation.ModeRegistry
import gscp.server.moderation.MuteRules
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.ResourceSource
import gscp.server.moderation.SettingsSource
import gscp.server.moderation.StringFilter
import gscp.server.moderation.StringMapSource
import gscp.server.moderation.TypeProvider
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

abstract class GameRules(
    val gameData: GameProfile,
    val gameImpl: KClass<out GameImpl>,
) {
    /**
     * The when has no else branch, so adding a GameEvent value will not compile until it gets a
     * branch here; subclasses then inherit that default.
     */
    open fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.CHAT -> true
        GameEvent.KILL -> true
        GameEvent.CHAT_COMMAND -> gameImpl.isSubclassOf(StringFilter::class)
        // Both conditions must hold: a StringFilter implementation whose profile has a null
        // defRconConsolePort gets CHAT_COMMAND but not CHAT_COMMAND_EXT.
        GameEvent.CHAT_COMMAND_EXT ->
            gameImpl.isSubclassOf(StringFilter::class) && gameData.defRconConsolePort != null

        GameEvent.RCON_FAST_COMMANDS -> gameData.rconFastCommands != null
        // All four unban and reban events depend on defWebPort alone, so one null port turns off
        // the whole group.
        GameEvent.UNBAN -> gameData.defWebPort != null
        GameEvent.REBAN -> gameData.defWebPort != null
        GameEvent.UNBAN_WITH_TIME -> gameData.defWebPort != null

        GameEvent.UNBAN_BY_ID -> gameData.defWebPort != null
        GameEvent.RESOURCE_EVENT -> gameImpl.isSubclassOf(ResourceSource::class)
        GameEvent.TYPE_CHANGED_EVENT -> gameImpl.isSubclassOf(TypeProvider::class)
        GameEvent.APP_EVENT -> gameData.appId != null
        GameEvent.DISCONNECT -> true
        GameEvent.SERVER_IP -> false
    }

    open fun allowsIndicator(indicator: GameIndicator): Boolean = when (indicator) {
        GameIndicator.BASIC_INFO -> gameImpl.isSubclassOf(ActionProvider::class)
        GameIndicator.CONSOLE -> gameImpl.isSubclassOf(ProfileSource::class)
        GameIndicator.CONSOLE_AUTOCOMPLETE -> gameImpl.isSubclassOf(StringMapSource::class)
        GameIndicator.MAP_CHANGE -> gameImpl.isSubclassOf(MapChangeRules::class)
        // True if the class implements any one of the three moderation interfaces.
        GameIndicator.PLAYERS_ACTIONS -> gameImpl.isSubclassOf(BanRules::class) ||
            gameImpl.isSubclassOf(KickRules::class) ||
            gameImpl.isSubclassOf(MuteRules::class)

        // Off by default; IndicatorRules and its subclasses switch it on.
        GameIndicator.PLAYERS_INFO -> false
        GameIndicator.VERSION_CHECKING -> gameData.appId != null
        GameIndicator.PERFORMANCE -> gameImpl.isSubclassOf(SettingsSource::class)

        GameIndicator.ADDONS_MANAGER -> gameImpl.isSubclassOf(ModeRegistry::class)
        GameIndicator.LOG_LISTENING -> gameImpl.isSubclassOf(ResourceSource::class)
        GameIndicator.CHAT -> gameImpl.isSubclassOf(TypeProvider::class)
    }

    /** Whether the games list shows the indicator for this game. */
    fun supports(indicator: GameIndicator): Boolean = allowsIndicator(indicator)
}
