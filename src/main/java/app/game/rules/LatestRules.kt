/*
 * Extends EventRules, so PLAYERS_INFO and SERVER_IP are on, then turns off the TYPE_CHANGED_EVENT
 * event and the CHAT indicator even when the class implements TypeProvider, which GameRules would
 * otherwise accept.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import app.server2.GameIndicator
import kotlin.reflect.KClass

class LatestRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : EventRules(gameData, gameImpl) {
    override fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.TYPE_CHANGED_EVENT -> false
        else -> super.allowsEvent(event)
    }

    override fun allowsIndicator(indicator: GameIndicator): Boolean = when (indicator) {
        GameIndicator.CHAT -> false
        else -> super.allowsIndicator(indicator)
    }
}
