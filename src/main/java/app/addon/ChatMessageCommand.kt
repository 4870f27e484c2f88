/*
 * Holds an enum key together with two Int values; equals and hashCode compare all three fields, so
 * equal commands collapse in sets and work as map keys.
 */
package app.addon

class ChatMessageCommand<E : Enum<*>>(
    val key: E,
    val tag: Int,
    val name: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMessageCommand<*>) return false

        if (key != other.key) return false
        if (tag != other.tag) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + tag
        result = 31 * result + name
        return result
    }

    override fun toString(): String = "ChatMessageCommand(key=$key, tag=$tag, name=$name)"
}
