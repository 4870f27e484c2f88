/*
 * Ties each player sort option to a view id and a key extractor; Gson stores the options as "0" to
 * "3", and NICKNAME compares lowercased names so letter case does not change the order.
 */
package app.server2

import app.server5.Player
import com.google.gson.annotations.SerializedName
import ru.renrilin.gscp.R

enum class ServerSort(
    val resId: Int,
    val sortFunction: Function1<Player, Comparable<*>?>
) {
    @SerializedName("0")
    NICKNAME(R.id.sort_nickname, { it.name.lowercase() }),

    @SerializedName("1")
    SCORE(R.id.sort_score, Player::score),

    @SerializedName("2")
    TIME(R.id.sort_time, Player::duration),

    @SerializedName("3")
    PING(R.id.sort_ping, Player::ping)
}
