/*
 * Narrows the inherited feature check, so the result is true only if the base allows it and, for
 * ordinal 1, a player list exists.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Server

class ConquestFeatureRules(gameImpl: GameImpl) : BaseGameRules(gameImpl) {
    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        // Ordinal 1 needs a player list
        return super.supportsFeature(feature, server) && when (feature.ordinal) {
            1 -> server.players != null
            else -> true
        }
    }
}
