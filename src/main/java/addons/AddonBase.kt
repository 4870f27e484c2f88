package addons

import gscp.server.moderation.StringFilter

/**
 * An addon of GoldSrc servers (Metamod, AMX Mod X) managed through console commands sent over
 * RCON, whose list replies are tables of columns.
 */
abstract class AddonBase(val rconClient: StringFilter) :
    BaseAddonComponent<AddonBase.AddonLoadAction, AddonBase.AddonSubAction>() {

    /** The client under the name the managers read it by. */
    val rcon: StringFilter get() = rconClient

    enum class AddonLoadAction {
        LOAD,
        REFRESH_ALL
    }

    enum class AddonSubAction {
        PAUSE,
        UNPAUSE,
        RELOAD,
        UNLOAD,
        FORCE_UNLOAD,
        CLEAR
    }

    /**
     * Matches the start of a table row up to its index, e.g. " [  1" of " [  1] name ...".
     */
    val regexLazy = lazy { Regex("^\\s*\\[\\s*") }

    /**
     * Joins the words of a row split on spaces into its columns when only the second column (the
     * name) may hold spaces: the first word, the name, then the last tailCount words.
     */
    fun mergeColumns(tailCount: Int, parts: List<String>): List<String> {
        val words = parts.filter { it.isNotEmpty() }
        if (words.size <= tailCount + 1) return words
        val nameEnd = words.size - tailCount
        return listOf(words[0], words.subList(1, nameEnd).joinToString(" ")) + words.subList(nameEnd, words.size)
    }
}
