/*
 * Presents server plugins as the only sub-addon type and reaches the server only through
 * rconClient.execute. loadSubAddons turns the text of "css_plugins list" into SubAddonInfo
 * records, and their mapped status decides which actions getSubAddonActions offers. A chosen
 * action returns through getSubAddonActionCommand or getAddonActionCommand, which send a reload,
 * unload or load command by plugin id or by the entered text. getAddonFields and getSubAddonFields
 * build label maps with findFieldValue and toFieldsMap, and types other than PLUGIN throw or defer
 * to the parent class.
 */
package addons

import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException

class PluginAddonComponent(rconClient: StringFilter) : Addon(rconClient) {
    /**
     * The only type handled; getSubAddonTypes returns this list.
     */
    private val supportedTypes: List<SubAddonType> = listOf(SubAddonType.PLUGIN)

    override fun getAddonFields(): Any {
        // Sends "css" and reads only the API version line; when that line is absent the map is
        // empty.
        val result = rconClient.execute("css").parseResponse()
        val infoMap = buildList {
            add(findFieldValue("Current API Version:", "API version", result))
        }.filterNotNull()
        return toFieldsMap(infoMap)
    }

    override fun getSubAddonActions(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): List<AddonManagerAction<SubAddonAction>> {
        return when (subAddonType) {
            SubAddonType.PLUGIN -> {
                // The status from loadSubAddons picks the actions: RUNNING gets reload and unload,
                // PAUSED gets only reload, and STOPPED or any other status gets none; non-PLUGIN
                // types defer to the parent.
                when (subAddonInfo.state.status) {
                    SubAddonInfo.SubAddonState.Status.RUNNING -> listOf(
                            AddonManagerAction(SubAddonAction.RELOAD, R.string.addons_subaddon_action_reload,
                                    R.color.colorAddonActionYellow, R.drawable.ic_menu_refresh, null),
                            AddonManagerAction(SubAddonAction.UNLOAD, R.string.addons_subaddon_action_unload,
                                    R.color.colorAddonActionOrange, R.drawable.ic_menu_close_outline, null)
                    )
                    SubAddonInfo.SubAddonState.Status.STOPPED -> listOf()
                    SubAddonInfo.SubAddonState.Status.PAUSED -> listOf(
                            AddonManagerAction(SubAddonAction.RELOAD, R.string.addons_subaddon_action_reload,
                                    R.color.colorAddonActionYellow, R.drawable.ic_menu_refresh, null)
                    )
                    else -> listOf()
                }
            }
            else -> super.getSubAddonActions(subAddonType, subAddonInfo)
        }
    }

    override fun getSubAddonFields(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Any {
        when (subAddonType) {
            SubAddonType.PLUGIN -> {
                // Only non-null properties become fields, in this order, and each of the four keys
                // has a label in getFieldLabelRes.
                val infoMap = buildList {
                    subAddonInfo.name?.let {
                        add("Name" to it)
                    }
                    subAddonInfo.description?.let {
                        add("Description" to it)
                    }
                    subAddonInfo.author?.let {
                        add("Author" to it)
                    }
                    subAddonInfo.version?.let {
                        add("Plugin version" to it)
                    }
                }
                return toFieldsMap(infoMap)
            }
            else -> throw UnsupportedSubAddonTypeException(subAddonType)
        }
    }

    override suspend fun loadSubAddons(subAddonType: SubAddonType): MutableList<SubAddonInfo> {
        return when (subAddonType) {
            SubAddonType.PLUGIN -> {
                // Drops the first line as a header, then trims each line and removes blanks; an
                // empty response yields no lines.
                val result = rconClient.execute("css_plugins list").split("\n").let { it.subList(1, it.size) }.map { it.trim() }.filter { it.isNotEmpty() }
                val addons = mutableListOf<SubAddonInfo>()
                result.forEach {
                    if (it.startsWith("[#")) {
                        // For example, [#3:LOADED]: "MyPlugin" (1.0.0) by Someone splits into
                        // [#3:LOADED, MyPlugin" (1.0.0, Someone], which gives idSplitted [3,
                        // LOADED] and name [MyPlugin, 1.0.0]. Without " by " there is no author,
                        // and the version keeps its ')' until trimEnd removes it.
                        val splitted = it.split("]: \"", ") by ")
                        val idSplitted = splitted.first().trimStart('[', '#').split(":")
                        val name = splitted.getOrNull(1)?.split("\" (")
                        // A missing status part becomes UNKNOWN and goes to createStatus, as does
                        // any unmapped word. LOADED maps to RUNNING, UNREGISTERED and LOADING map
                        // to PAUSED, and UNLOADED maps to STOPPED.
                        addons.add(SubAddonInfo(
                                id = idSplitted.first(),
                                state = idSplitted.getOrElse(1) { "UNKNOWN" }.let { status ->
                                    when (status) {
                                        "LOADED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING)
                                        "UNREGISTERED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.PAUSED, "Unregistered")
                                        "UNLOADED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.STOPPED, "Unloaded")
                                        "LOADING" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.PAUSED, "Loading")
                                        else -> createStatus(subAddonType, status)
                                    }
                                },
                                name = name?.getOrNull(0),
                                version = name?.getOrNull(1)?.trimStart('(')?.trimEnd(')'),
                                author = splitted.getOrNull(2)
                        ))
                    } else {
                        // A line without a plugin header is the description of the previous plugin
                        if (addons.isNotEmpty()) {
                            // Adding the copy and then removing the entry before it replaces the
                            // last plugin in place. With several such lines the last one wins, and
                            // lines before the first header are dropped.
                            addons.add(addons.last().copy(description = it))
                            addons.removeAt(addons.size - 2)
                        }
                    }
                }
                // Returned in the order the server listed the plugins.
                addons
            }
            else -> throw UnsupportedSubAddonTypeException(subAddonType)
        }
    }

    override fun getSubAddonTypes(): List<SubAddonType> = supportedTypes

    /**
     * PLUGIN answers false in every state; other types defer to the parent.
     */
    override fun isReloadable(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Boolean = when (subAddonType) {
        SubAddonType.PLUGIN -> false
        else -> super.isReloadable(subAddonType, subAddonInfo)
    }

    /**
     * Same rule as isReloadable.
     */
    override fun isUnloadable(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo): Boolean = when (subAddonType) {
        SubAddonType.PLUGIN -> false
        else -> super.isUnloadable(subAddonType, subAddonInfo)
    }

    override fun getAddonActionCommand(addonAction: AddonAction, additionalData: String): Any? {
        return when (addonAction) {
            // Sends the entered text in quotes as the plugin to load; an empty entry sends load
            // "".
            AddonAction.LOAD -> rconClient.execute("css_plugins load \"$additionalData\"")
            else -> throw UnsupportedActionComponentException(addonAction)
        }
    }

    override fun getSubAddonActionCommand(subAddonType: SubAddonType, subAddonInfo: SubAddonInfo, subAddonAction: SubAddonAction) = when (subAddonType) {
        SubAddonType.PLUGIN -> when (subAddonAction) {
            // Both commands address the plugin by the id parsed from its [#id:STATUS] header.
            SubAddonAction.RELOAD -> rconClient.execute("css_plugins reload \"${subAddonInfo.id}\"")
            SubAddonAction.UNLOAD -> rconClient.execute("css_plugins unload \"${subAddonInfo.id}\"")
            else -> throw UnsupportedActionComponentException(subAddonAction)
        }
        else -> throw UnsupportedActionComponentException(subAddonAction)
    }

    /**
     * PLUGIN offers one LOAD action, which asks for text through a dialog; other types throw.
     */
    override fun getAddonActions(subAddonType: SubAddonType): List<AddonManagerAction<AddonAction>> = when (subAddonType) {
        SubAddonType.PLUGIN -> listOf(
                AddonManagerAction(
                        AddonAction.LOAD,
                        R.string.addons_addon_action_load_plugin,
                        R.color.colorAddonActionGreen,
                        R.drawable.ic_menu_add_filled,
                        AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_sm)
                )
        )
        else -> throw UnsupportedSubAddonTypeException(subAddonType)
    }
}
