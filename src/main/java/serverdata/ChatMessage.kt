package serverdata

import nb.b_2

class ChatMessage(steamId: String, message: String) {

    /**
     * Serialized with a prefix, e.g. id "123" becomes "steam_123".
     */
    @b_2("userid")
    private val userId = "steam_$steamId"

    @b_2("message")
    private val message = message
}
