/*
 * A string-keyed, insertion-ordered map that subclasses address by enum through keyOf.
 */
package app.ui

@Suppress("UNCHECKED_CAST")
abstract class EnumKeyedMap<E: Enum<*>, V>(
    map: Map<out String, V>
): LinkedHashMap<String, V>(map) {
    abstract fun keyOf(key: E): String

    abstract fun createDefault(): V

    fun getRaw(key: String) = super.get(key)

    open fun getInt(key: String): Int? =
        getRaw(key) as Int?

    open fun getString(key: String): String? =
        getRaw(key) as String?

    fun getValue(key: E) = if (containsKey(keyOf(key)))
        /**
         * An absent key and a stored null both return a fresh createDefault() value, which is
         * never stored.
         */
        this[keyOf(key)] ?: createDefault() else createDefault()

    fun putByKey(key: E, value: V) {
        put(keyOf(key), value)
    }
}
