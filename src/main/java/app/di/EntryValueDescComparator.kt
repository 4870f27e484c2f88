/*
 * Orders map entries by Int value, largest first, because compareValues gets the second entry's
 * value first.
 */
package app.di

class EntryValueDescComparator<T> : Comparator<Map.Entry<*, Int>> {
    public override fun compare(o1: Map.Entry<*, Int>, o2: Map.Entry<*, Int>): Int {
        return compareValues(
            o2.value,
            o1.value
        )
    }
}
