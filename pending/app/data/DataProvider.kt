/*
 * Declares a contract for objects that expose a read-only store property.
 */
package app.data

interface DataProvider {
    val store: zl.a_2
}
