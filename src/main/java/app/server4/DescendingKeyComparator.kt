package app.server4

/**
 * Comparator that sorts elements by a key selector in descending order
 */
class DescendingKeyComparator<T>(
    val selector: (T) -> Comparable<*>?
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aValue = selector(a)
        val bValue = selector(b)
        // The arguments are swapped to reverse the order, so null keys sort last.
        return compareValues(bValue, aValue)
    }
}
