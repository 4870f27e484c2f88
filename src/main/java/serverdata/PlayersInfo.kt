package serverdata

import nb.b_2

/**
 * Информация об игроках
 */
data class PlayersInfo(
    @b_2("players")
    val players: List<Player>?,
) {
    /**
     * Данные об игроке
     */
    data class Player(
        /* IP-адрес игрока */
        @b_2("ip")
        val ip: String?,

        /* Ник игрока */
        @b_2("name")
        val name: String?,

        /* Задержка */
        @b_2("ping")
        val ping: Double?,

        @b_2("playerId")
        val playerId: String?,

        @b_2("userId")
        val userId: String?,
    )
}
