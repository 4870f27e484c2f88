/*
 * Lazily passes upstream elements through for as long as the fixed predicate accepts them, in the
 * manner of a take-while. Each iterator tracks a state with three values. A value of -1 means the
 * next element has not been examined yet, 1 means nextItem holds an accepted element, and 0 means
 * iteration has ended.
 */
package sequences

import predicates.SequencePredicates

class FilteringSequence<T>(val upstream: Sequence<T>): Sequence<T> {
    val predicate: (T) -> Boolean = SequencePredicates.Condition.INSTANCE as (T) -> Boolean

    override fun iterator(): Iterator<T> {
        return object: Iterator<T> {
            private val iterator = upstream.iterator()
            private var state: Int = -1
            private var nextItem: T? = null

            // Looks at the next element only; the first one that fails ends the sequence
            private fun computeNext() {
                if (iterator.hasNext()) {
                    val item = iterator.next()
                    if (predicate(item)) {
                        state = 1
                        nextItem = item
                        return
                    }
                }
                // Both upstream running out and a rejected element lead here. The rejected element
                // has already been consumed and is not handed out.
                state = 0
            }

            override fun hasNext(): Boolean {
                if (state == -1) {
                    computeNext()
                }
                return state == 1
            }

            override fun next(): T {
                if (state == -1) {
                    computeNext()
                }
                if (state == 0) throw NoSuchElementException()
                // The cast is unchecked because nextItem is nullable, so a null element that was
                // accepted is returned as null.
                val result = nextItem as T
                nextItem = null
                // Resetting the state to -1 makes the next hasNext or next call pull a fresh
                // element from upstream.
                state = -1
                return result
            }
        }
    }
}
