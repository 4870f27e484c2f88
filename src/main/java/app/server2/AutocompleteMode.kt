package app.server2

/**
 * Which console suggestions are offered. code is the value stored in the database.
 */
enum class AutocompleteMode(@JvmField val code: Byte) {
    ALL(0x0),
    COMMANDS(0x1),
    VARIABLES(0x2);

    companion object {
        fun fromCode(code: Byte?): AutocompleteMode = values().firstOrNull { it.code == code } ?: ALL
    }
}
