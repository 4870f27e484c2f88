/*
 * Sorts map entries from highest to lowest Int value by comparing o2's value before o1's.
 */
package app.di

class EntryValueDescComparatorCopy<T> : Comparator<Map.Entry<*, Int>> {
    public override fun compare(o1: Map.Entry<*, Int>, o2: Map.Entry<*, Int>): Int {
        return compareValues(
            o2.value,
            o1.value
        )
    }
}
