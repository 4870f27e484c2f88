/*
 * Applies the owning sequence's transformer to each upstream element as it is pulled. hasNext only
 * asks upstream and never calls the transformer.
 */
package sequences

class TransformingIterator<T, R>(private val sequence: TransformingSequence<T, R>) : Iterator<R> {
    private val upstream: Iterator<T> = sequence.upstream.iterator()

    override fun hasNext(): Boolean {
        return upstream.hasNext()
    }

    override fun next(): R {
        return sequence.transformer(upstream.next())
    }
}
