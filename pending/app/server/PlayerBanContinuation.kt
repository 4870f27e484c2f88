package app.server

import app.server5.Player
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerBanGameFeature
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerBanGameFeature.BanMode
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerBanGameFeature.BanType

/**
 * Returns the game feature's ban text. Needs a game impl implementing PlayerBanGameFeature, or
 * this throws.
 */
suspend fun ServerClient.playerBan(mode: BanMode, type: BanType, player: Player, time: Int, reason: String): String? {
    return (gameBinding!!.impl as PlayerBanGameFeature).buildBanMessage(mode, type, player, time, reason)
}
