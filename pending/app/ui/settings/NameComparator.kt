/*
 * Orders any objects by their name, using a supplied comparator that accepts null strings; each
 * object must be a NamedEntry or the cast throws.
 */
package app.ui.settings

import entry.NamedEntry
import java.util.Comparator

class NameComparator<T>(private val comparator: Comparator<String?>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val c1 = (o1 as NamedEntry).name
        val c2 = (o2 as NamedEntry).name
        return comparator.compare(c1, c2)
    }
}
