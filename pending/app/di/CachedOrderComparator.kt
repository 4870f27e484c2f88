/*
 * Sorts items by priorities held in the shared PriorityRegistry map, keyed by each item cast to a
 * function. The comparison of the two priorities is left to ComparableUtil.compareNullable.
 */
package app.di

import app.registry.PriorityRegistry
import app.util.ComparableUtil
import java.util.Comparator

internal class CachedOrderComparator<T>(
    val defaultPriority: Int?,
    val selector: Function1<*, *>,
    val values: List<*>
) : Comparator<T> {

    // Keys without a stored priority are registered with the default one
    override fun compare(o1: T, o2: T): Int {
        val priorities = PriorityRegistry.priorities
        // Comparing also adds an entry to the shared map for every item it has not seen before.
        val p1 = priorities.getOrPut(o1 as Function1<*, *>?) { defaultPriority }
        val p2 = priorities.getOrPut(o2 as Function1<*, *>?) { defaultPriority }

        return ComparableUtil.compareNullable(p1, p2)
    }
}
