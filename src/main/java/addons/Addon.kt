package addons

import app.addon.SubAddonInfo
import gscp.server.moderation.StringFilter

/**
 * An addon managed through console commands sent over RCON, with the addon-level and
 * per-sub-addon actions its managers offer.
 */
abstract class Addon(val rconClient: StringFilter) : BaseAddonComponent<Addon.AddonAction, Addon.SubAddonAction>() {

    /** The client under the name the managers read it by. */
    val rcon: StringFilter get() = rconClient

    enum class AddonAction {
        LOAD,
        PAUSE_ALL,
        UNPAUSE_ALL,
        UPGRADE,
        LOAD_EXTENSION,
        LOAD_PLUGIN,
        RELOAD_ALL,
        UNLOAD_ALL,
        REFRESH_ALL
    }

    enum class SubAddonAction {
        PAUSE,
        UNPAUSE,
        RELOAD,
        UNLOAD,
        FORCE_UNLOAD,
        RETRY
    }

    /**
     * Whether a sub-addon can be paused or resumed; none can unless a manager says so.
     */
    open fun canPause(type: SubAddonType, info: SubAddonInfo): Boolean = false

    open fun canResume(type: SubAddonType, info: SubAddonInfo): Boolean = false

    /**
     * The text between the first start character and the next end character, or null when either
     * is missing.
     */
    fun String.substringBetweenOrNull(start: Char, end: Char): String? {
        val from = indexOf(start)
        if (from < 0) return null
        val to = indexOf(end, from + 1)
        return if (to < 0) null else substring(from + 1, to)
    }

    /**
     * The text after the first delimiter, or null when there is none.
     */
    fun String.substringAfterOrNull(delimiter: Char): String? {
        val index = indexOf(delimiter)
        return if (index < 0) null else substring(index + 1)
    }

    /**
     * The non-empty lines of a console reply, trimmed.
     */
    fun String.parseResponse(): List<String> = split("\n").map { it.trim() }.filter { it.isNotEmpty() }
}
