/*
 * Orders players by score, highest first, counting a null player as zero score.
 */
package app.server6

import java.util.Comparator

class PlayerScoreComparator : Comparator<PlayerInfo> {
    override fun compare(o1: PlayerInfo?, o2: PlayerInfo?): Int {
        val e1 = o1?.score ?: 0
        val e2 = o2?.score ?: 0
        // For example, scores 5 and 9 return 1, so the player with 9 sorts first.
        if (e1 < e2)
            return  1
        else if (e1 > e2)
            return  -1
        return 0
    }
}
