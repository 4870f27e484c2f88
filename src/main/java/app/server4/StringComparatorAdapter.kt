/*
 * Lets a String comparator sort any T by casting; non-String values throw.
 */
package app.server4

class StringComparatorAdapter<T>(val comparator: Comparator<String>) : Comparator<T> {

    override fun compare(o1: T, o2: T) = with(comparator) {
        compare(o1 as String, o2 as String)
    }
}
