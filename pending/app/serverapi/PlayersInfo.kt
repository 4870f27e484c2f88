package app.serverapi

import app.json.ConfigKey

data class PlayersInfo(
    @ConfigKey("players")
    val players: List<Player>? = null
) : BaseResponse() {
    /**
     * Only nickname and username are exposed; the other keys are parsed into private fields with
     * no reader here.
     */
    data class Player(
        @ConfigKey("active")
        private val active: Boolean? = null,
        @ConfigKey("group")
        private val group: String? = null,
        @ConfigKey("nickname")
        val nickname: String? = null,
        @ConfigKey("state")
        private val state: Int? = null,
        @ConfigKey("team")
        private val team: Int? = null,
        @ConfigKey("username")
        val username: String? = null
    )
}
