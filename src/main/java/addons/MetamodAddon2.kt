/*
 * Exposes a MetaMod:Source server as an addon whose only sub-addon type is PLUGIN, by sending
 * `meta ...` console commands through `rcon.filter` and parsing the returned text. Version and
 * plugin info text becomes label/value maps through the base helpers `findFieldValue` and
 * `toFieldsMap`. Plugin, command and cvar listings become `SubAddonInfo`, `SubAddonCommand` and
 * `SubAddonVariable` lists. UI actions map to `meta` commands with the plugin id in quotes.
 * Requests for other types are passed to the base class or throw.
 */
package addons

import app.addon.AddonManagerAction
import app.addon.SubAddonCommand
import app.addon.SubAddonInfo
import app.addon.SubAddonVariable
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException

/**
 * Addon extension for MetaMod:Source VSP
 *
 * @param rconClient rcon object to communicate with VSP
 */
class MetamodAddon2(rconClient: StringFilter) : Addon(rconClient) {

    /**
     * Shared by `getSubAddonTypes`; every PLUGIN branch below depends on this being the only
     * listed type.
     */
    private val supportedTypes = listOf(SubAddonType.PLUGIN)

    override fun getSubAddonTypes(): List<SubAddonType> = supportedTypes


    /**
     * Each lookup yields a nullable label/value pair for one line of the `meta version` output.
     * Lines that are not found are dropped by `filterNotNull`, so the map holds only the fields
     * the server printed.
     */
    override fun getAddonFields(): Any = rcon.filter("meta version").parseResponse().run {
        arrayListOf<Pair<String, String>?>().apply {
            add(findFieldValue("Metamod:Source version", "Addon version", this@run))
            add(findFieldValue("Plugin interface version:", "Plugin interface version", this@run))
            add(findFieldValue("SourceHook version:", "SourceHook version", this@run))
            add(findFieldValue("Loaded As:", "Loaded As", this@run))
            add(findFieldValue("Compiled on:", "Build date", this@run))
            add(findFieldValue("Build ID:", "Build ID", this@run))
            add(findFieldValue("Built from:", "Built from", this@run))
            // The last response line is labelled URL whatever its text; an empty response adds
            // nothing here.
            add(this@run.lastOrNull()?.let { "URL" to it })
        }.filterNotNull().let(::toFieldsMap)
    }

    /**
     * Supplies labels for the MetaMod-specific field names produced above; any other name falls
     * back to the base labels.
     */
    override fun getFieldLabelRes(fieldName: String) = when (fieldName) {
        "Loaded As" -> R.string.addons_fields_mms_loaded
        "SourceHook version" -> R.string.addons_fields_mms_sourcehook_version
        "Plugin interface version" -> R.string.addons_fields_mms_interface_version
        "License" -> R.string.addons_fields_mms_license
        else -> super.getFieldLabelRes(fieldName)
    }


    /**
     * A running plugin offers pause, unload and force unload, an errored one offers retry, and a
     * paused one offers unpause. Any other status, such as STOPPED, gets no actions.
     */
    override fun getSubAddonActions(type: SubAddonType, info: SubAddonInfo): List<AddonManagerAction<SubAddonAction>> = when (type) {
        SubAddonType.PLUGIN -> when (info.state.status) {
            SubAddonInfo.SubAddonState.Status.RUNNING -> listOf(
                AddonManagerAction(
                    SubAddonAction.PAUSE,
                    R.string.addons_subaddon_action_pause,
                    R.color.colorAddonActionBlue,
                    R.drawable.ic_menu_pause_outline
                ),
                AddonManagerAction(
                    SubAddonAction.UNLOAD,
                    R.string.addons_subaddon_action_unload,
                    R.color.colorAddonActionOrange,
                    R.drawable.ic_menu_close_outline
                ),
                AddonManagerAction(
                    SubAddonAction.FORCE_UNLOAD,
                    R.string.addons_subaddon_action_force_unload,
                    R.color.colorAddonActionRed,
                    R.drawable.ic_menu_close_rounded
                )
            )
            SubAddonInfo.SubAddonState.Status.ERROR -> listOf(
                AddonManagerAction(
                    SubAddonAction.RETRY,
                    R.string.addons_subaddon_action_reload,
                    R.color.colorAddonActionYellow,
                    R.drawable.ic_menu_refresh
                )
            )
            SubAddonInfo.SubAddonState.Status.PAUSED -> listOf(
                AddonManagerAction(
                    SubAddonAction.UNPAUSE,
                    R.string.addons_subaddon_action_unpause,
                    R.color.colorAddonActionGreen,
                    R.drawable.ic_menu_play_outline
                )
            )
            else -> emptyList()
        }
        else -> super.getSubAddonActions(type, info)
    }

    /**
     * Lists the plugin's console commands; `fetchItems` skips the header line and keeps the text
     * after each "] ".
     */
    override fun getSubAddonDetails(type: SubAddonType, info: SubAddonInfo): List<SubAddonCommand> = when (type) {
        SubAddonType.PLUGIN -> fetchItems("meta cmds \"${info.id}\"",
            implementation = ::SubAddonCommand)
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * The replacements split the `meta info` text so each field starts its own line. For example,
     * `Name: "Foo" by Bar` becomes `Name: Foo`, then a new line, then `Author: Bar`. ", Date: "
     * also moves to a new line, and "Details: API " loses its "API ". Blank lines are removed and
     * the first remaining line is dropped. At least one non-blank line must remain, or `subList(1,
     * 0)` throws.
     */
    override fun getSubAddonFields(type: SubAddonType, info: SubAddonInfo): Any = when (type) {
        SubAddonType.PLUGIN -> rcon.filter("meta info \"${info.id}\"")
            .replace("Name: \"", "Name: ")
            .replace("\" by ", "\nAuthor: ")
            .replace(", Date: ", "\nDate: ")
            .replace("Details: API ", "Details: ")
            .trim()
            .split("\n").map { it.trim() }.filter { it.isNotEmpty() }.run { subList(1, size) }
            .run {
                arrayListOf<Pair<String, String>?>().apply {
                    add(findFieldValue("Name: ", "Name", this@run))
                    add(findFieldValue("Description: ", "Description", this@run))
                    add(findFieldValue("Version: ", "Plugin version", this@run))
                    add(findFieldValue("Details: ", "API version", this@run))
                    add(findFieldValue("Date: ", "Build date", this@run))
                    add(findFieldValue("License: ", "License", this@run))
                    add(findFieldValue("URL: ", "URL", this@run))
                    add(findFieldValue("File: ", "File path", this@run))
                }.filterNotNull().let(::toFieldsMap)
            }
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * Lists the plugin's cvars; each entry's text after "] " goes straight to the
     * `SubAddonVariable` constructor.
     */
    override fun getSubAddonSummary(type: SubAddonType, info: SubAddonInfo): List<SubAddonVariable> = when (type) {
        SubAddonType.PLUGIN -> fetchItems("meta cvars \"${info.id}\"",
            implementation = ::SubAddonVariable)
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * The id is always quoted, so ids with spaces stay one argument. Actions without a command
     * here throw, as does any non-PLUGIN type.
     */
    override fun getSubAddonActionCommand(type: SubAddonType, info: SubAddonInfo, action: SubAddonAction) = when (type) {
        SubAddonType.PLUGIN -> when (action) {
            SubAddonAction.PAUSE -> rcon.filter("""meta pause "${info.id}"""")
            SubAddonAction.UNPAUSE -> rcon.filter("""meta unpause "${info.id}"""")
            SubAddonAction.RETRY -> rcon.filter("""meta retry "${info.id}"""")
            SubAddonAction.UNLOAD -> rcon.filter("""meta unload "${info.id}"""")
            SubAddonAction.FORCE_UNLOAD -> rcon.filter("""meta force_unload "${info.id}"""")
            else -> throw UnsupportedActionComponentException(action)
        }
        else -> throw UnsupportedActionComponentException(action)
    }

    /**
     * For LOAD, `input` is the text from the dialog declared in `getAddonActions` and is passed
     * quoted as the load path.
     */
    override fun getAddonActionCommand(action: AddonAction, input: String) = when (action) {
        AddonAction.LOAD -> rcon.filter("""meta load "$input"""")
        AddonAction.UNLOAD_ALL -> rcon.filter("meta clear")
        AddonAction.REFRESH_ALL -> rcon.filter("meta refresh")
        else -> throw UnsupportedActionComponentException(action)
    }

    /**
     * Only plugins in ERROR status are not reloadable.
     */
    override fun isReloadable(type: SubAddonType, info: SubAddonInfo) = when (type) {
        SubAddonType.PLUGIN -> info.state.status != SubAddonInfo.SubAddonState.Status.ERROR
        else -> super.isReloadable(type, info)
    }

    /**
     * Ignores `type` and returns the same three actions; only LOAD asks for text input.
     */
    override fun getAddonActions(type: SubAddonType): List<AddonManagerAction<AddonAction>> = listOf(
        AddonManagerAction(
            AddonAction.LOAD,
            R.string.addons_addon_action_load_plugin,
            R.color.colorAddonActionGreen,
            R.drawable.ic_menu_add_filled,
            textInputDialog = AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_mms)
        ),
        AddonManagerAction(
            AddonAction.UNLOAD_ALL,
            R.string.addons_addon_action_unload_all_plugins,
            R.color.colorAddonActionRed,
            R.drawable.ic_menu_close_filled
        ),
        AddonManagerAction(
            AddonAction.REFRESH_ALL,
            R.string.addons_addon_action_refresh_all_plugins,
            R.color.colorAddonActionOrange,
            R.drawable.ic_menu_fullrefresh
        )
    )

    override suspend fun loadSubAddons(type: SubAddonType): List<SubAddonInfo> = when (type) {
        SubAddonType.PLUGIN -> {
            // The first line of `meta list` output is a header and is skipped. The leading '[' is
            // stripped so that "]" is the first delimiter.
            rcon.filter("meta list").split("\n").run { subList(1, size) }.map {
                it.trim().trimStart('[')
            }.filter { it.isNotEmpty() }.map {
                // For example, `01] <PAUSED> Foo (1.0) by Bar` splits into "01", "PAUSED", "Foo
                // (1.0" and "Bar", with blank pieces dropped.
                it.split("]", "<", ">", ") by ").map { i -> i.trim() }.filter { it.isNotEmpty() }.run {
                    // `it` here is the whole line, not the split pieces. A state appears only as
                    // "] <" right after the id.
                    val hasState = it.contains("] <")
                    val status = when (hasState) {
                        // Piece 1 is the state token, which `createStatus` maps. Lines with no
                        // state count as RUNNING.
                        true -> createStatus(type, getOrNull(1))
                        else -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING)
                    }
                    // A state column shifts the name and author columns one place right
                    val offset = if (hasState) 1 else 0
                    // Lines without ") by " produce only an id and status, with no name, version
                    // or author. A missing id becomes "-1".
                    when (it.contains(") by ")) {
                        true -> {
                            // In the example, "Foo (1.0" splits at "(" into the name "Foo" and
                            // version "1.0". With offset 1 the author "Bar" is piece 3.
                            val nameParts = getOrNull(offset + 1)?.split("(")
                            SubAddonInfo(getOrNull(0) ?: "-1", nameParts?.getOrNull(0)?.trim(), status,
                                version = nameParts?.getOrNull(1),
                                author = getOrNull(offset + 2))
                        }
                        else -> SubAddonInfo(id = getOrNull(0) ?: "-1", state = status)
                    }
                }
            }
        }

        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * FAILED and NOFILE both become ERROR but carry different messages. Unknown tokens or types go
     * to the base mapping.
     */
    override fun createStatus(type: SubAddonType, status: String?) = when (type) {
        SubAddonType.PLUGIN -> when (status) {
            "FAILED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.ERROR, null, "Load failed")
            "ERROR" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.ERROR)
            "STOPPED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.STOPPED)
            "PAUSED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.PAUSED)
            "NOFILE" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.ERROR, null, "File not found")
            else -> super.createStatus(type, status)
        }
        else -> super.createStatus(type, status)
    }

    /**
     * Like reloading, unloading is refused only for plugins in ERROR status.
     */
    override fun isUnloadable(type: SubAddonType, item: SubAddonInfo) = when (type) {
        SubAddonType.PLUGIN -> item.state.status != SubAddonInfo.SubAddonState.Status.ERROR
        else -> super.isUnloadable(type, item)
    }

    /**
     * Skips the header line and keeps only the text between the first and second "] " of each
     * line, so `[1] sm_foo` gives "sm_foo". Lines without "] " are dropped before `implementation`
     * runs.
     */
    fun <T> fetchItems(command: String, implementation: (String) -> T): List<T> = rcon.filter(command)
        .split("\n").run { subList(1, size) }.mapNotNull {
            it.trim().split("] ").getOrNull(1)?.trim()
        }.map(implementation)
}
