/*
 * Describes a command by a required name plus four optional Strings that default to null. equals
 * and hashCode cover all five fields, so two commands with the same name but a different type,
 * description, pluginParent or flags are distinct in sets and maps.
 */
package app.addon

class SubAddonCommand(
    val name: String,
    val type: String? = null,
    val description: String? = null,
    val pluginParent: String? = null,
    val flags: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubAddonCommand) return false

        if (name != other.name) return false
        if (type != other.type) return false
        if (description != other.description) return false
        if (pluginParent != other.pluginParent) return false
        if (flags != other.flags) return false

        return true
    }

    /**
     * Starts from name's hash, which is always present, and folds in the optional fields with
     * multiplier 31, each null adding 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (pluginParent?.hashCode() ?: 0)
        result = 31 * result + (flags?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all five fields in declaration order, with null ones shown as "null".
     */
    override fun toString(): String =
        "SubAddonCommand(name=$name, type=$type, description=$description, pluginParent=$pluginParent, flags=$flags)"
}
