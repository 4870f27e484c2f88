/*
 * Holds a named variable with an optional value and parent plugin name. equals and hashCode
 * compare all six properties, including the three body properties that are fixed at null. Two
 * instances are therefore equal exactly when name, value and pluginParent match.
 */
package app.addon

class SubAddonVariable(
    val name: String,
    val value: String? = null,
    val pluginParent: String? = null
) {
    val defValue: String? = null
    val description: String? = null
    val flags: String? = null

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SubAddonVariable -> false
        name != other.name -> false
        value != other.value -> false
        defValue != other.defValue -> false
        description != other.description -> false
        pluginParent != other.pluginParent -> false
        flags != other.flags -> false
        else -> true
    }

    /**
     * Standard 31-multiplier combination over the same fields equals checks, with null
     * contributing 0, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (defValue?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (pluginParent?.hashCode() ?: 0)
        result = 31 * result + (flags?.hashCode() ?: 0)
        return result
    }

    override fun toString()
            = "SubAddonVariable(name=$name, value=$value, defValue=$defValue, description=$description, pluginParent=$pluginParent, flags=$flags)"

}
