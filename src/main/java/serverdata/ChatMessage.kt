/*
 * Serializes to userid and message fields, prefixing the given id with "steam_".
 */
package serverdata

import com.google.gson.annotations.SerializedName

class ChatMessage(steamId: String, message: String) {

    @SerializedName("userid")
    private val userId = "steam_$steamId"

    @SerializedName("message")
    private val message = message
}
