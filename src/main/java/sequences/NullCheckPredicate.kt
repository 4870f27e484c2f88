/*
 * A predicate object that returns true only for a null argument.
 */
package sequences

object NullCheckPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 == null
}
