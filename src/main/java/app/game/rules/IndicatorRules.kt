/*
 * Open base for rule sets that show PLAYERS_INFO: it turns that indicator on and leaves every
 * other indicator and all events to GameRules.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import app.server2.GameIndicator
import kotlin.reflect.KClass

open class IndicatorRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : GameRules(gameData, gameImpl) {
    override fun allowsIndicator(indicator: GameIndicator): Boolean = when (indicator) {
        GameIndicator.PLAYERS_INFO -> true
        else -> super.allowsIndicator(indicator)
    }
}
