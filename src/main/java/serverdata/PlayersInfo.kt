package serverdata

import com.google.gson.annotations.SerializedName

/**
 * Информация об игроках
 */
data class PlayersInfo(
    @SerializedName("players")
    val players: List<Player>?,
) {
    /**
     * Данные об игроке
     */
    data class Player(
        /* IP-адрес игрока */
        @SerializedName("ip")
        val ip: String?,

        /* Ник игрока */
        @SerializedName("name")
        val name: String?,

        /* Задержка */
        @SerializedName("ping")
        val ping: Double?,

        @SerializedName("playerId")
        val playerId: String?,

        @SerializedName("userId")
        val userId: String?,
    )
}
