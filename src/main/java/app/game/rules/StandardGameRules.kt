/*
 * Concrete GameRules with no overrides, so every event and indicator uses the defaults.
 */
package app.game.rules

import app.game.info.GameProfile
import app.rcon.GameImpl
import kotlin.reflect.KClass

class StandardGameRules(
    gameData: GameProfile,
    gameImpl: KClass<out GameImpl>,
) : GameRules(gameData, gameImpl)
