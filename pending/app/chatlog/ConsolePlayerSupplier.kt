package app.chatlog

import app.addon.ChatPlayer

object ConsolePlayerSupplier : () -> ChatPlayer {

    /**
     * Each call builds a new player with id 0, flagged as a bot.
     */
    override fun invoke(): ChatPlayer =
        ChatPlayer(id = 0, name = "Console", steamId = "Console", bot = true, isSelf = false)
}
