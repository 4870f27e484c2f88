/*
 * Extends IndicatorRules, so PLAYERS_INFO is on and SERVER_IP stays off, and turns KILL off while
 * CHAT remains on.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import kotlin.reflect.KClass

class ServerIpDisabledRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : IndicatorRules(gameData, gameImpl) {
    override fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.KILL -> false
        else -> super.allowsEvent(event)
    }
}
