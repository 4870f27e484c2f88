/*
 * Manages plugins through sp commands sent with rconClient.filter, parsing the text replies into
 * label/value pairs. loadSubAddons must run first: it splits 'sp plugin list' into one block per
 * plugin, caches each block's pairs in plugins and returns a RUNNING SubAddonInfo keyed by folder
 * name. getSubAddonFields later looks a plugin up in that cache by info.id. getAddonFields parses
 * 'sp info' on its own. Plugins can only be reloaded or unloaded, never paused or resumed.
 */
package addons

import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException

class ServerPluginAddon(rconClient: StringFilter) : Addon(rconClient) {
    // Parsed fields of every plugin from the last plugin list request
    private var plugins: List<List<Pair<String, String>>>? = null
    private val subAddonTypes = listOf(SubAddonType.PLUGIN)

    override fun getAddonFields(): Map<String, Pair<Int?, String>> {
        // Runs matched by multiSpaceRegex collapse to one space. Only the text before 'Server
        // plugins:' is kept, so the plugin section never feeds these fields.
        val lines = rconClient.filter("sp info")
            .replace(multiSpaceRegex, " ")
            .split("Server plugins:")[0]
            .split("\n")
        // The first three lines are skipped, and a reply of fewer than three lines makes subList
        // throw.
        val rawInfo = lines.subList(3, lines.size)
        // findFieldValue returns null for a field absent from the reply, and filterNotNull drops
        // it, so only the fields present reach toFieldsMap.
        val result = listOf(
            findFieldValue("SP version :", "Addon version", rawInfo),
            findFieldValue("Github commit :", "Github commit", rawInfo),
            findFieldValue("Checksum :", "Checksum", rawInfo),
            findFieldValue("Date :", "Date", rawInfo),
            findFieldValue("Game :", "Game", rawInfo),
            findFieldValue("OS :", "OS", rawInfo)
        ).filterNotNull()
        return toFieldsMap(result)
    }


    /**
     * 'Addon version', 'Name', 'Description', 'Plugin version', 'Author' and 'URL' are not matched
     * here and fall through to the base mapping.
     */
    override fun getFieldLabelRes(fieldName: String): Int? {
        return when(fieldName) {
            "Folder name" -> R.string.addons_fields_sp_folder_name
            "Public convar" -> R.string.addons_fields_sp_public_convar
            "Checksum" -> R.string.addons_fields_sp_checksum
            "Game" -> R.string.addons_fields_sp_game
            "Date" -> R.string.addons_fields_sp_date
            "OS" -> R.string.addons_fields_sp_os
            "Github commit" -> R.string.addons_fields_sp_commit
            "Permissions" -> R.string.addons_fields_sp_permissions
            else -> super.getFieldLabelRes(fieldName)
        }
    }

    /**
     * Always RELOAD then UNLOAD, matching canPause and canResume returning false for PLUGIN.
     */
    override fun getSubAddonActions(type: SubAddonType, info: SubAddonInfo): List<AddonManagerAction<SubAddonAction>> {
        return when(type) {
            SubAddonType.PLUGIN -> listOf(
                AddonManagerAction(
                    key = SubAddonAction.RELOAD,
                    title = R.string.addons_subaddon_action_reload,
                    color = R.color.colorAddonActionYellow,
                    icon = R.drawable.ic_menu_refresh,
                    textInputDialog = null
                ),
                AddonManagerAction(
                    key = SubAddonAction.UNLOAD,
                    title = R.string.addons_subaddon_action_unload,
                    color = R.color.colorAddonActionOrange,
                    icon = R.drawable.ic_menu_close_outline,
                    textInputDialog = null
                )
            )
            else -> super.getSubAddonActions(type, info)
        }
    }

    override fun getSubAddonFields(type: SubAddonType, info: SubAddonInfo): Map<String, Pair<Int?, String>> {
        return when(type) {
            // plugins!! throws if loadSubAddons has not run. single also throws when no cached
            // plugin, or more than one, has a folder name equal to info.id.
            SubAddonType.PLUGIN ->
                toFieldsMap(
                    plugins!!
                        .single { it.single { field -> field.first == "Folder name" }.second == info.id }
                )
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override suspend fun loadSubAddons(type: SubAddonType): List<SubAddonInfo> {
        return when(type) {
            SubAddonType.PLUGIN -> {
                // Blocks are separated by blank lines. They are sorted as whole strings and then
                // reversed, so parsing sees them in descending text order.
                val plugins = rconClient.filter("sp plugin list")
                    .split("\n\n")
                    .sorted()
                    .reversed()
                    .map { field ->
                        val card = ArrayList<String>()
                        for (line in field.split("\n")) {
                            LineAdder.add(line, card)
                        }
                        // The folder is the first card line up to ' (', or the whole line when it
                        // has no ' ('.
                        val folder = card[0].split(" (")[0]
                        // The name comes from the part after ' (', cut after ':' and then after
                        // ')'. If that part is missing or either helper returns null, the folder
                        // is used.
                        val name = card[0].split(" (").getOrNull(1)?.substringAfterOrNull(':')?.substringAfterOrNull(')') ?: folder
                        // 'Name' and 'Folder name' are always added. The other pairs may be
                        // dropped by filterNotNull, which is why the !! lookups below touch only
                        // these two keys.
                        listOf(
                            "Name" to name,
                            findFieldValue("description:", "Description", card),
                            findFieldValue("version:", "Plugin version", card),
                            findFieldValue("author:", "Author", card),
                            findFieldValue("url:", "URL", card),
                            findFieldValue("permissions:", "Permissions", card),
                            findFieldValue("public convar:", "Public convar", card),
                            "Folder name" to folder
                        ).filterNotNull()
                    }
                // The local list shadows the field, hence this.plugins. The cache is replaced
                // before any SubAddonInfo is built.
                this.plugins = plugins
                val output = plugins.map { entry -> entry.toMap() }
                // The state is fixed at RUNNING rather than read from the reply. Description,
                // version and author stay null when their pair was dropped.
                output.map { SubAddonInfo(
                    id = it["Folder name"]!!.toString(),
                    name = it["Name"]!!.toString(),
                    state = SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING),
                    description = it["Description"]?.toString(),
                    version = it["Plugin version"]?.toString(),
                    author = it["Author"]?.toString()
                ) }

            }
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override fun getSubAddonTypes(): List<SubAddonType> {
        return subAddonTypes
    }

    /**
     * Returning false for PLUGIN here and in canResume keeps pause and resume unavailable for
     * plugins.
     */
    override fun canPause(type: SubAddonType, info: SubAddonInfo): Boolean {
        return when(type) {
            SubAddonType.PLUGIN -> false
            else -> super.canPause(type, info)
        }
    }

    override fun canResume(type: SubAddonType, info: SubAddonInfo): Boolean {
        return when(type) {
            SubAddonType.PLUGIN -> false
            else -> super.canResume(type, info)
        }
    }

    /**
     * LOAD quotes args as the plugin to load. UPGRADE sends 'sp update' and ignores args.
     */
    override fun getAddonActionCommand(action: AddonAction, args: String) = when(action) {
        AddonAction.LOAD -> rconClient.filter("sp plugin load \"$args\"")
        AddonAction.UPGRADE -> rconClient.filter("sp update")
        else -> throw UnsupportedActionComponentException(action)
    }

    /**
     * Covers the two actions getSubAddonActions offers, naming the plugin by its folder-name id,
     * and any other action throws.
     */
    override fun getSubAddonActionCommand(type: SubAddonType, info: SubAddonInfo, action: SubAddonAction) = when(type) {
        SubAddonType.PLUGIN -> when(action) {
            SubAddonAction.RELOAD -> rconClient.filter("sp plugin reload \"${info.id}\"")
            SubAddonAction.UNLOAD -> rconClient.filter("sp plugin unload \"${info.id}\"")
            else -> throw UnsupportedActionComponentException(action)
        }
        else -> throw UnsupportedActionComponentException(action)
    }

    /**
     * Returns the same two actions for every type, and only LOAD carries a text input dialog.
     */
    override fun getAddonActions(type: SubAddonType) = listOf(
        AddonManagerAction(
            key = AddonAction.LOAD,
            title = R.string.addons_addon_action_load_plugin,
            color = R.color.colorAddonActionGreen,
            icon = R.drawable.ic_menu_add_filled,
            textInputDialog = AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_sp)
        ),
        AddonManagerAction(
            key = AddonAction.UPGRADE,
            title = R.string.addons_addon_action_upgrade,
            color = R.color.colorAddonActionRed,
            icon = R.drawable.ic_menu_upgrade,
            textInputDialog = null
        )
    )
}
