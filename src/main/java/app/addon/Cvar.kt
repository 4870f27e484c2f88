/*
 * Pairs a name with a mutable value; description starts empty and is set after construction.
 * Equality covers all three fields, so the same name and value with different descriptions are
 * unequal.
 */
package app.addon

class Cvar(
    val name: String,
    var value: String
) {
    /**
     * Starts as the empty string, never null, so equals and hashCode need no null handling for it.
     */
    var description = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cvar) return false

        if (name != other.name) return false
        if (value != other.value) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String = "Cvar(name=$name, value=$value, description=$description)"
}
