/*
 * A lazy mapping sequence in which each iteration starts a new TransformingIterator.
 */
package sequences

class TransformingSequence<T, R>(val upstream: Sequence<T>, val transformer: (T)->R): Sequence<R> {
    override fun iterator(): Iterator<R> {
        return TransformingIterator(this)
    }
}
