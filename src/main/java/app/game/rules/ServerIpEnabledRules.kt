/*
 * Turns SERVER_IP on directly over GameRules, unlike EventRules, so PLAYERS_INFO keeps its
 * GameRules default of off.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import kotlin.reflect.KClass

class ServerIpEnabledRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : GameRules(gameData, gameImpl) {
    override fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.SERVER_IP -> true
        else -> super.allowsEvent(event)
    }
}
