/*
 * Orders players by kills, highest first, counting a null player as zero kills.
 */
package app.server6

import java.util.Comparator

class PlayerNameComparator : Comparator<PlayerInfo> {
    override fun compare(o1: PlayerInfo?, o2: PlayerInfo?): Int {
        val e1 = o1?.kills ?: 0
        val e2 = o2?.kills ?: 0
        // Returning 1 when o1 has fewer kills places it after o2.
        if (e1 < e2)
            return  1
        else if (e1 > e2)
            return  -1
        return 0
    }
}
