/*
 * Extensions that wrap a sequence lazily (take, filter, map, filterNot) and two terminal
 * operations that walk it (count, toList).
 */
package sequences

import collections.EmptyList
import lists.BarcodeFormatSet
import java.util.ArrayList

fun <T> Sequence<T>.count(): Int {
    var counter = 0
    for (i in this) {
        // After Int.MAX_VALUE elements the counter wraps to negative, and the loop hands this case
        // to BarcodeFormatSet.throwCountOverflow.
        if (++counter < 0)
            BarcodeFormatSet.throwCountOverflow()
    }
    return counter
}

fun <T> Sequence<T>.take(n: Int): Sequence<T> {
    if (n < 0) throw IllegalArgumentException("Requested element count $n is less than zero.")
    // A count of zero hands back an empty sequence
    if (n == 0) return filter { false }
    // A DropTakeSequence applies take itself, so no second wrapper is stacked on top.
    return if (this is DropTakeSequence<T>)
        this.take(n)
    else
        TakeSequence(this, n)
}

fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): Sequence<T> {
    return FilteredSequence(this, true, predicate)
}

fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}

fun <T, R> Sequence<T>.filterNot(predicate: (T) -> R): Sequence<R> {
    // Each element is first mapped through predicate. The results then pass through
    // FilteredSequence with NullCheckPredicate and the flag set to false, the opposite of the true
    // that filter passes.
    return FilteredSequence(
        TransformingSequence(
            this,
            predicate
        ), false, NullCheckPredicate
    ) as Sequence<R>
}

fun <T> Sequence<T>.toList(): List<T> {
    return this.iterator().run {
        // No elements give EmptyList and one element gives BarcodeFormatSet.listOf, so only two or
        // more elements allocate an ArrayList.
        if (!hasNext()) EmptyList
        else {
            val first = next()
            if (!hasNext()) BarcodeFormatSet.listOf(first)
            else {
                val list = ArrayList<T>()
                list.add(first)
                while (hasNext()) {
                    list.add(next())
                }
                list
            }
        }
    }
}
