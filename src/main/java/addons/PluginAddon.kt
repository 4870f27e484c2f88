/*
 * Manages plugins through text commands sent with rconClient.filter. loadSubAddons runs
 * plugin_print and turns each listed line into a SubAddonInfo with an id, a name and a paused or
 * running state. That state decides which pause action getSubAddonActions offers.
 * getSubAddonActionCommand turns the chosen action into a command quoted with the plugin's id.
 * PLUGIN is the only sub-addon type, and the addon itself reports no fields.
 */
package addons

import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException

class PluginAddon(rconClient: StringFilter) : Addon(rconClient) {
    private val subAddonTypes = listOf(SubAddonType.PLUGIN)

    override fun getAddonFields(): Map<String, Pair<Int?, String>> {
        return emptyMap()
    }

    /**
     * A plugin always gets exactly two actions. The first follows its state: PAUSED gives UNPAUSE
     * and any other status gives PAUSE. UNLOAD always comes second.
     */
    override fun getSubAddonActions(type: SubAddonType, info: SubAddonInfo): List<AddonManagerAction<SubAddonAction>> {
        return when(type) {
            SubAddonType.PLUGIN -> buildList<AddonManagerAction<SubAddonAction>>(2) {
                if (info.state.status != SubAddonInfo.SubAddonState.Status.PAUSED)
                    add(AddonManagerAction(
                        key = SubAddonAction.PAUSE,
                        title = R.string.addons_subaddon_action_pause,
                        color = R.color.colorAddonActionOrange,
                        icon = R.drawable.ic_menu_pause_outline,
                        textInputDialog = null
                    ))
                else
                    add(AddonManagerAction(
                        key = SubAddonAction.UNPAUSE,
                        title = R.string.addons_subaddon_action_unpause,
                        color = R.color.colorAddonActionGreen,
                        icon = R.drawable.ic_menu_play_outline,
                        textInputDialog = null
                    ))
                add(
                    AddonManagerAction(
                        key = SubAddonAction.UNLOAD,
                        title = R.string.addons_subaddon_action_unload,
                        color = R.color.colorAddonActionRed,
                        icon = R.drawable.ic_menu_close_outline,
                        textInputDialog = null
                    )
                )
            }
            else -> super.getSubAddonActions(type, info)
        }
    }

    /**
     * Only the name is shown, labelled by the base getFieldLabelRes. When info.name is null the
     * map is empty rather than holding a null value.
     */
    override fun getSubAddonFields(type: SubAddonType, info: SubAddonInfo): Map<String, Pair<Int?, String>> {
        return when(type) {
            SubAddonType.PLUGIN -> info.name?.let { mapOf("Name" to (getFieldLabelRes("Name") to it)) }
                ?: emptyMap()
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override suspend fun loadSubAddons(type: SubAddonType): List<SubAddonInfo> {
        return when(type) {
            SubAddonType.PLUGIN -> {
                var result = mutableListOf<SubAddonInfo>()
                // Skip the two header lines and the trailing line of the output
                val plugins = rconClient.filter("plugin_print").split("\n").let { it.subList(2, it.size - 1) }
                    .map { line ->
                        val fields = ArrayList<String>()
                        // Splitting on the double quote puts the quoted and unquoted text in
                        // alternating pieces, and LineAdder.add decides which pieces go into
                        // fields.
                        for (field in line.split("\"")) {
                            LineAdder.add(field, fields)
                        }
                        fields
                    }
                plugins.forEach {
                    // Trailing ':' characters are dropped, so a first field of '12:' gives the id
                    // '12', which the plugin commands later quote.
                    val id = it[0].dropLastWhile { char -> char == ':' }
                    // A line with fewer than two fields makes this index throw and aborts the
                    // whole load.
                    val name = it[1]
                    val statusText = it.getOrNull(2)?.substringBetweenOrNull('(', ')')
                    val subAddonStatus = when {
                        // Only the exact text 'disabled' maps to PAUSED. Any other bracketed text
                        // counts as RUNNING, and a missing status is left to the base
                        // createStatus.
                        statusText == null -> super.createStatus(SubAddonType.PLUGIN, statusText)
                        statusText == "disabled" ->
                            SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.PAUSED)
                        else ->
                            SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING)
                    }
                    result += SubAddonInfo(
                        id = id,
                        name = name,
                        state = subAddonStatus
                    )
                }
                return result
            }
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override fun getSubAddonTypes(): List<SubAddonType> {
        return subAddonTypes
    }

    /**
     * For LOAD, args is placed between double quotes. Every other action outside these three
     * throws.
     */
    override fun getAddonActionCommand(action: AddonAction, args: String) = when(action) {
        AddonAction.LOAD -> rconClient.filter("plugin_load \"$args\"")
        AddonAction.PAUSE_ALL -> rconClient.filter("plugin_pause_all")
        AddonAction.UNPAUSE_ALL -> rconClient.filter("plugin_unpause_all")
        else -> throw UnsupportedActionComponentException(action)
    }

    /**
     * Each action offered by getSubAddonActions becomes a command that names the plugin by
     * info.id. A non-PLUGIN type also throws.
     */
    override fun getSubAddonActionCommand(type: SubAddonType, info: SubAddonInfo, action: SubAddonAction) = when(type) {
        SubAddonType.PLUGIN -> when(action) {
            SubAddonAction.PAUSE -> rconClient.filter("plugin_pause \"${info.id}\"")
            SubAddonAction.UNPAUSE -> rconClient.filter("plugin_unpause \"${info.id}\"")
            SubAddonAction.UNLOAD -> rconClient.filter("plugin_unload \"${info.id}\"")
            else -> throw UnsupportedActionComponentException(action)
        }
        else -> throw UnsupportedActionComponentException(action)
    }

    override fun getAddonActions(type: SubAddonType) = listOf(
        AddonManagerAction(
            key = AddonAction.LOAD,
            title = R.string.addons_addon_action_load_plugin,
            color = R.color.colorAddonActionGreen,
            icon = R.drawable.ic_menu_add_filled,
            textInputDialog = AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_vsp)
        ),
        AddonManagerAction(
            key = AddonAction.PAUSE_ALL,
            title = R.string.addons_addon_action_pause_all_plugins,
            color = R.color.colorAddonActionYellow,
            icon = R.drawable.ic_menu_pause_filled,
            textInputDialog = null
        ),
        AddonManagerAction(
            key = AddonAction.UNPAUSE_ALL,
            title = R.string.addons_addon_action_unpause_all_plugins,
            color = R.color.colorAddonActionBlue,
            icon = R.drawable.ic_menu_play_filled,
            textInputDialog = null
        )
    )
}
