package app.server4

import java.util.Comparator

class KeyComparator2<T>(val keyExtractor: (T) -> Comparable<*>?) : Comparator<T> {
    // Descending order: keys are compared in reverse
    override fun compare(o1: T, o2: T): Int {
        // The arguments are swapped. compareValues ranks null lowest, so null keys sort last.
        return compareValues(keyExtractor(o2), keyExtractor(o1))
    }
}
