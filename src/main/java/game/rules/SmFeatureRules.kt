/*
 * Builds on SmModeRules, vetoing one feature ordinal and passing every other ordinal to the
 * parent.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Server

class SmFeatureRules(gameImpl: GameImpl) : SmModeRules(gameImpl) {
    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        // The feature with ordinal 13 is never supported
        return when (feature.ordinal) {
            // This returns before super is called, so the parent logic never runs for ordinal 13.
            13 -> false
            else -> return super.supportsFeature(feature, server)
        }
    }
}
