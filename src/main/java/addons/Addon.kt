package addons

import gscp.server.moderation.StringFilter

/**
 * An addon managed through console commands sent over RCON, with the addon-level and
 * per-sub-addon actions its managers offer.
 */
abstract class Addon(val rconClient: StringFilter) : BaseAddonComponent<Addon.AddonAction, Addon.SubAddonAction>() {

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
     * The non-empty lines of a console reply, trimmed.
     */
    fun String.parseResponse(): List<String> = split("\n").map { it.trim() }.filter { it.isNotEmpty() }
}
