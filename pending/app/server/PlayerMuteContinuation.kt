package app.server

import app.server5.Player
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerMuteGameFeature
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerMuteGameFeature.MuteMode
import ru.renrilin.gscp.mvvm.model.server.games.impl.features.PlayerMuteGameFeature.MuteType

/**
 * Returns the game feature's mute text. Needs a game impl implementing PlayerMuteGameFeature, or
 * this throws.
 */
suspend fun ServerClient.playerMute(mode: MuteMode, type: MuteType, player: Player, time: Int, reason: String): String? {
    return (gameBinding!!.impl as PlayerMuteGameFeature).buildMuteMessage(mode, type, player, time, reason)
}
