package app.server

import app.server5.Player
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerKickGameFeature
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerKickGameFeature.KickType

/**
 * Returns the game feature's kick text. Throws without a matching game impl.
 */
suspend fun ServerClient.playerKick(type: KickType, player: Player, reason: String): String? {
    return (gameBinding!!.impl as PlayerKickGameFeature).buildKickMessage(type, player, reason)
}
