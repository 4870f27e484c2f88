package app.rcon

import app.server5.GameMap

// Comparator implementation for GameMap objects based on map name
class MapNameSortComparator : Comparator<GameMap> {
    /**
     * Same title ordering as the other map comparators; null titles sort first.
     */
    override fun compare(o1: GameMap, o2: GameMap): Int {
        return compareValues(o1.title, o2.title)
    }
}
