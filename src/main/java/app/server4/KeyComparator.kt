package app.server4

/**
 * Comparator that sorts elements by a key selector
 */
class KeyComparator<T>(
    val selector: (T) -> Comparable<*>?
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aValue = selector(a)
        val bValue = selector(b)
        // compareValues sorts a null key before any non-null key.
        return compareValues(aValue, bValue)
    }
}
