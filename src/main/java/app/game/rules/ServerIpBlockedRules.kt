/*
 * Builds directly on GameRules, so PLAYERS_INFO and SERVER_IP stay off, and additionally turns the
 * DISCONNECT event off.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameEvent
import kotlin.reflect.KClass

class ServerIpBlockedRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : GameRules(gameData, gameImpl) {
    override fun allowsEvent(event: GameEvent): Boolean = when (event) {
        GameEvent.DISCONNECT -> false
        else -> super.allowsEvent(event)
    }
}
