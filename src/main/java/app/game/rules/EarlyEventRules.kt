/*
 * Turns off CHAT, KILL and CHAT_COMMAND events whatever the profile or implementation class, and
 * defers everything else to IndicatorRules, so PLAYERS_INFO stays on.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import kotlin.reflect.KClass

class EarlyEventRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : IndicatorRules(gameData, gameImpl) {
    override fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.CHAT -> false
        GameEvent.KILL -> false
        GameEvent.CHAT_COMMAND -> false
        else -> super.allowsEvent(event)
    }
}
