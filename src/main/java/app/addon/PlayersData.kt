/*
 * Groups a fixed maximum with mutable counts and an optional Player list. players is compared with
 * List equality, which is element by element and in order. The same players in a different order
 * are therefore unequal, and a null list is not equal to an empty one.
 */
package app.addon

import app.server5.Player

class PlayersData(
    val maxPlayers: Int,
    var playersCount: Int,
    var botsCount: Int,
    var players: List<Player>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayersData) return false

        if (maxPlayers != other.maxPlayers) return false
        if (playersCount != other.playersCount) return false
        if (botsCount != other.botsCount) return false
        if (players != other.players) return false

        return true
    }

    /**
     * Starts from maxPlayers and folds in the counts directly; a null list adds 0.
     */
    override fun hashCode(): Int {
        var result = maxPlayers
        result = 31 * result + playersCount
        result = 31 * result + botsCount
        result = 31 * result + (players?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "PlayersData(maxPlayers=$maxPlayers, playersCount=$playersCount, botsCount=$botsCount, players=$players)"
}
