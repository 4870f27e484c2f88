package app.rcon

import app.server5.GameMap

/**
 * Comparator to sort maps by name
 */
class ServerMapNameComparator : Comparator<GameMap> {

    /**
     * Compare two maps
     * @param o1 GameMap
     * @param o2 GameMap
     * @return comparison result of the map names
     */
    override fun compare(o1: GameMap, o2: GameMap): Int {
        // compareValues orders null titles first, the same ordering as MapListNameComparator.
        return compareValues(o1.title, o2.title)
    }
}
