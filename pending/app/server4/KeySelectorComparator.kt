/*
 * Orders values by a selected key; compareValues puts null keys first.
 */
package app.server4

class KeySelectorComparator<in T>(val selector: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(selector(o1), selector(o2))
}
