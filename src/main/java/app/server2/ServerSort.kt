package app.server2

import app.server5.Player
import nb.b_2
import ru.renrilin.gscp.R

/**
 * Each entry yields the key a player list is ordered by. The key may be null.
 */
enum class ServerSort(
    val resId: Int,
    val sortFunction: Function1<Player, Comparable<*>?>
) {
    @b_2("0")
    NICKNAME(R.id.sort_nickname, { it.playerName.lowercase() }),

    @b_2("1")
    SCORE(R.id.sort_score, Player::score),

    @b_2("2")
    TIME(R.id.sort_time, Player::duration),

    @b_2("3")
    PING(R.id.sort_ping, Player::ping)
}
