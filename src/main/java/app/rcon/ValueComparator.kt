/*
 * Orders GameMap objects by their titles; a null map throws NullPointerException.
 */
package app.rcon

import app.server5.GameMap

class ValueComparator<T> :
        Comparator<GameMap> {
    override fun compare(obj: GameMap?, another: GameMap?): Int {
        return compareValues(obj!!.title, another!!.title)
    }
}
