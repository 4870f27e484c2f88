/*
 * Open layer over IndicatorRules that turns SERVER_IP on; LatestRules extends it, and other events
 * fall through to the parent.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import kotlin.reflect.KClass

open class EventRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : IndicatorRules(gameData, gameImpl) {
    override fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.SERVER_IP -> true
        else -> super.allowsEvent(event)
    }
}
