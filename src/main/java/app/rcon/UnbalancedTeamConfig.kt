/*
 * Team source that leaves team counts exactly as given and reads chat through an RconChatRouter
 * built from the RCON wrapper and log listener.
 */
package app.rcon

import app.chatlog.RconChatController
import app.chatlog.RconChatRouter
import app.server5.Player

class UnbalancedTeamConfig : TeamSource() {
    /**
     * No adjustment for TV players or bots; the input triple is returned as is.
     */
    override fun balance(players: List<Player>, counts: Triple<Int, Int, Int>): Triple<Int, Int, Int> {
        return counts
    }

    /**
     * Each read builds a new RconChatRouter with the current log listener.
     */
    val messageTypes: RconChatController
        get() = RconChatRouter(getRconWrapper(), getLogListener())

    /**
     * Same construction as messageTypes, so each call gives a new router.
     */
    override fun createLogSource(): RconChatController {
        return RconChatRouter(getRconWrapper(), getLogListener())
    }
}
