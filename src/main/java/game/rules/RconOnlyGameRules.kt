/*
 * Narrows the base feature check so that RCON and CONSOLE also need the server's RCON flag; every
 * other feature keeps the base answer, and all action checks still throw.
 */
package game.rules

import app.server2.Feature
import app.rcon.GameImpl
import app.server5.Server
import app.server5.ServerInfo

class RconOnlyGameRules(
    gameImpl: GameImpl
) : BaseGameRules(gameImpl) {

    override fun supportsFeature(feature: Feature, server: Server): Boolean {
        if (!super.supportsFeature(feature, server)) return false

        return when (feature) {
            Feature.RCON,
            Feature.CONSOLE -> {
                val flags = server.info
                flags.hasFeatureFlag(ServerInfo.ServerFlag.RCON)
            }
            else -> true
        }
    }
}
