/*
 * A function object that returns a fresh iterator for any sequence passed in.
 */
package sequences

object IteratorReference : (Sequence<*>) -> Iterator<Any?> {
    override operator fun invoke(p1: Sequence<*>): Iterator<Any?> {
        return p1.iterator()
    }
}
