/*
 * Base for player-event rows. Rows are clickable by default. The display model is a fresh Player
 * built from the event player's name, index and steamId, with the BOT and TV flags copied, and
 * subclasses may amend it.
 */
package app.player

import app.chatlog.ChatRouter.ChatEvent.PlayerEvent
import app.server5.Player

abstract class PlayerEventViewModel(val playerEvent: PlayerEvent) : EventViewModel(playerEvent) {

    open fun isClickable(): Boolean {
        return true
    }

    /**
     * A new Player is constructed on each call, so callers can change it without affecting other
     * callers.
     */
    open fun toDisplayModel(): Player {
        return Player(name = playerEvent.getPlayer().name, index = playerEvent.getPlayer().index, steamId = playerEvent.getPlayer().steamId).apply {
            setFeature(Player.PlayerFlag.BOT, playerEvent.getPlayer().bot)
            setFeature(Player.PlayerFlag.TV, playerEvent.getPlayer().tv)
        }
    }

}
