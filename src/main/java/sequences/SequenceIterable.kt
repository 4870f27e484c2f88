/*
 * Adapts a sequence to Iterable, where each iterator call asks the sequence anew.
 */
package sequences

class SequenceIterable(val source: Sequence<*>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> {
        return this.source.iterator()
    }

}
