/*
 * Extends SimpleGameRules so that kicking needs a non-null, non-negative player index.
 */
package game.rules

import app.rcon.GameImpl
import app.server5.Player

class NonNegativeIdRules(gameImpl: GameImpl) : SimpleGameRules(gameImpl) {

    override fun canKick(player: Player): Boolean {
        return player.index?.let { it >= 0 } == true
    }
}
