/*
 * Response listing players. Each entry exposes its nickname and username, while active, group,
 * state and team are parsed into private fields. Every field is null when it is missing from the
 * JSON, including the list itself.
 */
package app.serverapi

import com.google.gson.annotations.SerializedName

data class PlayersInfoResponse(
    @SerializedName("players")
    val players: List<Player>? = null
) : BaseResponse() {
    data class Player(
        @SerializedName("active")
        private val active: Boolean? = null,
        @SerializedName("group")
        private val group: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("state")
        private val state: Int? = null,
        @SerializedName("team")
        private val team: Int? = null,
        @SerializedName("username")
        val username: String? = null
    )
}
