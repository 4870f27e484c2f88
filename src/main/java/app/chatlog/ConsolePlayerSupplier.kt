/*
 * Builds a new console ChatPlayer on each call, with index 0 and flagged as a bot.
 */
package app.chatlog

import app.addon.ChatPlayer

object ConsolePlayerSupplier : () -> ChatPlayer {

    override fun invoke(): ChatPlayer =
        ChatPlayer(index = 0, steamId = "Console", name = "Console", bot = true, tv = false)
}
