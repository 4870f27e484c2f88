/*
 * Turns the text replies of AMX Mod X "amxx" console commands, sent through rconClient, into the
 * addon fields, module and plugin lists, per-plugin commands and cvars, and pause or unpause calls
 * that AddonBase asks for. loadSubAddons parses each listing row with parseAddon and parseStatus,
 * and for plugins it merges in the separate error lines. The same call clears commandCache and
 * cvarCache. getSubAddonDetails and getSubAddonSummary then fetch and parse one full reply and
 * share it across every plugin until the next load, using isSameAddon to pick out the rows that
 * belong to a given plugin.
 */
package addons

import addons.AddonBase.AddonLoadAction
import addons.AddonBase.AddonSubAction
import addons.BaseAddonComponent.SubAddonType
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException
import app.addon.AddonManagerAction
import app.addon.SubAddonCommand
import app.addon.SubAddonInfo
import app.addon.SubAddonInfo.SubAddonState
import app.addon.SubAddonInfo.SubAddonState.Status
import app.addon.SubAddonVariable

class AmxAddonProvider(
    rconClient: StringFilter
) : AddonBase(rconClient) {

    private val types = listOf(
        SubAddonType.MODULE,
        SubAddonType.PLUGIN
    )
    /**
     * Parsed "amxx cmds" rows for all plugins at once; null means not fetched since the last
     * loadSubAddons.
     */
    private var commandCache: List<SubAddonCommand>? = null
    /**
     * Parsed "amxx cvars" rows for all plugins; same lifetime rule as commandCache.
     */
    private var cvarCache: List<SubAddonVariable>? = null

    override fun getSubAddonTypes(): List<SubAddonType> {
        return types
    }

    override fun getSubAddonActions(
        type: SubAddonType,
        info: SubAddonInfo
    ): List<AddonManagerAction<AddonSubAction>> {
        // Modules get no actions. A plugin offers pause while RUNNING or DEBUG and unpause while
        // PAUSED, and gets nothing in any other status.
        return when (type) {
            SubAddonType.MODULE -> emptyList()
            SubAddonType.PLUGIN -> when (info.state.status) {
                Status.RUNNING, Status.DEBUG -> listOf(
                    AddonManagerAction(
                        AddonSubAction.PAUSE,
                        R.string.addons_subaddon_action_pause,
                        R.color.colorAddonActionBlue,
                        R.drawable.ic_menu_pause_outline,
                        null
                    )
                )
                Status.PAUSED -> listOf(
                    AddonManagerAction(
                        AddonSubAction.UNPAUSE,
                        R.string.addons_subaddon_action_unpause,
                        R.color.colorAddonActionGreen,
                        R.drawable.ic_menu_play_outline,
                        null
                    )
                )
                else -> emptyList()
            }
            else -> super.getSubAddonActions(type, info)
        }
    }

    /**
     * Header lines starting with "Author" are dropped first, so lines[0] is the title line. For
     * "AMX Mod X 1.9 (abc)" the version is "1.9" and the URL is "abc". An empty reply yields a
     * single empty line, so the version is "" and no URL is added.
     */
    override fun getAddonFields(): Any {
        val response = rconClient.filter("amxx version")
        val lines = response.trim().split("\n")
            .filter { !it.startsWith("Author") }

        val headerParts = lines[0].split(" (")
        val version = headerParts[0].replace("AMX Mod X ", "")
        val buildId = headerParts.getOrNull(1)?.substringBefore(')')

        // The author names are the tab-indented lines, trimmed and joined one per line.
        val authors = lines.filter { it.startsWith("\t") }
            .map { it.trim() }
            .joinToString("\n")

        // The list allows nulls because findFieldValue results are added as they are; the nulls
        // are dropped before toFieldsMap.
        val fields = buildList<Pair<String, String>?> {
            add("Addon version" to version)
            add("Authors" to authors)
            add(findFieldValue("Core mode:", "Core mode", lines))
            add(findFieldValue("Compiled:", "Build date", lines))
            add(findFieldValue("Build ID:", "Build ID", lines))
            if (buildId != null) {
                add("URL" to buildId)
            }
        }

        return toFieldsMap(fields.filterNotNull())
    }

    override fun getSubAddonDetails(type: SubAddonType, info: SubAddonInfo): Any {
        return when (type) {
            SubAddonType.PLUGIN -> {
                // The whole chain after ?: runs only on a cache miss. The "] " after the row index
                // becomes two spaces, so the index splits off as its own column on
                // multiSpaceRegex.
                val commands = commandCache ?: rconClient.filter("amxx cmds")
                    .split("\n")
                    .filter { it.startsWith(" [") }
                    .map { line ->
                        val s = line.replace(regexLazy.value, "").replace("] ", "  ").trim()
                        val splitInfo = s.split(multiSpaceRegex)

                        // Column 0 is the index, so the name is column 1; a row with fewer than
                        // two columns throws here.
                        val name = splitInfo[1]

                        // Flags exist only in a five-column row. The last column is always the
                        // owning plugin and the one before it is stored as type, so a four-column
                        // row has null flags.
                        val flags = if (splitInfo.size == 5) splitInfo[2] else null
                        val pluginName = splitInfo.getOrNull(splitInfo.size - 1)
                        val description = splitInfo.getOrNull(splitInfo.size - 2)

                        SubAddonCommand(
                            name = name,
                            flags = flags,
                            type = description,
                            pluginParent = pluginName
                        )
                    }
                // The cache holds every plugin's commands; filtering to this plugin happens
                // afterwards on each call.
                commandCache = commands

                commands.filter {
                    isSameAddon(it.pluginParent?.trim(), info.file?.trim())
                }
            }
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override fun getSubAddonSummary(type: SubAddonType, info: SubAddonInfo): Any {
        return when (type) {
            SubAddonType.PLUGIN -> {
                // The column count comes from the reply's second line, with 6 when there is none,
                // then one is added for the index column. Example: a header of 4 pieces gives a
                // limit of 5, so each row splits into at most 5 pieces and the last keeps any
                // inner spaces.
                cvarCache = cvarCache ?: rconClient.filter("amxx cvars")
                    .trim()
                    .split("\n")
                    .run {
                        val firstEntry = getOrNull(1)?.trim()
                        var sections = if (firstEntry != null) {
                            firstEntry.split(multiSpaceRegex).size
                        } else {
                            6
                        }
                        // The rows have one column more than the header: their index
                        ++sections

                        filter { it.startsWith(" [") }
                            .map { line ->
                                val s = line.replace(regexLazy.value, "").replace("] ", "  ").trim()
                                // Empty pieces are removed after the limited split, so the size
                                // checked below can be smaller than the limit.
                                val splitInfo = s.split(multiSpaceRegex, sections).filter { it.isNotEmpty() }

                                val name = splitInfo[1]
                                // The value is read only from 7- or 4-piece rows; any other shape
                                // gives an empty value, while the name and plugin still come from
                                // pieces 1 and 3.
                                val value = if (splitInfo.size == 7 || splitInfo.size == 4) {
                                    splitInfo.getOrNull(2)
                                } else {
                                    ""
                                }
                                val pluginName = splitInfo.getOrNull(3)

                                SubAddonVariable(name, value, pluginParent = pluginName)
                            }
                    }

                // The assignment just above always leaves a non-null list, so !! cannot fail here.
                cvarCache!!.filter {
                    isSameAddon(it.pluginParent?.trim(), info.file?.trim())
                }
            }
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    /**
     * The file name is quoted in the command so names with spaces stay one argument. Any other
     * action, or a non-plugin type, throws with the sub-action.
     */
    override fun getSubAddonActionCommand(type: SubAddonType, info: SubAddonInfo, subAction: AddonSubAction): Any {
        return when (type) {
            SubAddonType.PLUGIN -> {
                when (subAction) {
                    AddonSubAction.PAUSE -> {
                        rconClient.filter("amxx pause \"${info.file}\"")
                    }
                    AddonSubAction.UNPAUSE -> {
                        rconClient.filter("amxx unpause \"${info.file}\"")
                    }
                    else -> throw UnsupportedActionComponentException(subAction)
                }
            }
            else -> throw UnsupportedActionComponentException(subAction)
        }
    }

    override fun getSubAddonFields(type: SubAddonType, info: SubAddonInfo): Any {
        return when (type) {
            SubAddonType.MODULE, SubAddonType.PLUGIN -> {
                // Only non-null info values become fields. The version label depends on the type,
                // and getFieldLabelRes maps "Module version" to its own resource.
                val fields = buildList<Pair<String, String>> {
                    info.name?.let { add("Name" to it) }
                    info.error?.let { add("Error reason" to it) }
                    info.author?.let { add("Author" to it) }
                    info.version?.let { add(if (type == SubAddonType.MODULE) "Module version" to it else "Plugin version" to it) }
                    info.file?.let { add("File name" to it) }
                }
                toFieldsMap(fields)
            }
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override fun getFieldLabelRes(fieldName: String): Int? {
        return when (fieldName) {
            "Core mode" -> R.string.addons_fields_amx_core_mode
            "Module version" -> R.string.addons_fields_amx_module_version
            else -> super.getFieldLabelRes(fieldName)
        }
    }

    /**
     * The caches are cleared first, so details and summaries read after a reload are fetched again
     * rather than taken from the previous state.
     */
    override suspend fun loadSubAddons(type: SubAddonType): List<SubAddonInfo> {
        commandCache = null
        cvarCache = null

        return when (type) {
            SubAddonType.MODULE -> {
                // Only rows starting with " [" are module entries; each is cleaned with regexLazy
                // and parsed as a module, so it has no file column.
                rconClient
                    .filter("amxx modules")
                    .split("\n")
                    .filter { it.startsWith(" [") }
                    .map { line ->
                        val s = line.replace(regexLazy.value, "").trim()
                        parseAddon(type, s)
                    }
            }
            SubAddonType.PLUGIN -> {
                val response = rconClient.filter("amxx plugins").split("\n")
                val infoList = response
                    .filter { it.startsWith(" [") }
                    .map { line ->
                        val s = line.replace(regexLazy.value, "").trim()
                        parseAddon(type, s)
                    }
                // Lines starting with "(" report plugin failures. "(  3) Load fails: bad (plugin
                // \"x.amxx\")" becomes "3) Load fails: bad (plugin \"x.amxx\"" after trimming,
                // then splits into "3", "bad", "x.amxx\"", giving id "3", error "bad" and file
                // "x.amxx".
                val pendingList = response
                    .filter { it.startsWith("(") }
                    .map {
                        val errorSplit = it.trim().trim('(', ')').trim().split(
                            ") Load fails: ",
                            ") Error: ",
                            " (plugin \""
                        )
                        // A file is taken only when the third piece mentions ".amxx"; otherwise it
                        // stays null.
                        val lastInfo = errorSplit.getOrNull(2)
                        PluginError(
                            errorSplit[0],
                            errorSplit.getOrNull(1),
                            if (lastInfo != null && lastInfo.contains(".amxx")) lastInfo.substringBefore('"') else null
                        )
                    }

                // singleOrNull gives null when no error line, or more than one, has this id, so
                // such plugins are left unchanged.
                infoList.map { info ->
                    val mergedInfo = pendingList
                        .filter { it.id == info.id }
                        .singleOrNull()

                    if (mergedInfo != null) {
                        // The error text always replaces the old one, but the file name is
                        // replaced only when the error line carried one.
                        info.copy(
                            file = mergedInfo.file ?: info.file,
                            error = mergedInfo.error
                        )
                    } else {
                        info
                    }
                }
            }
            else -> throw UnsupportedSubAddonTypeException(type)
        }
    }

    override fun getAddonActions(type: SubAddonType): List<AddonManagerAction<AddonLoadAction>> {
        return emptyList()
    }

    /**
     * Modules are never reloadable; plugins are reloadable unless their status is ERROR.
     * isUnloadable follows the same rule.
     */
    override fun isReloadable(type: SubAddonType, info: SubAddonInfo): Boolean {
        return when (type) {
            SubAddonType.MODULE -> false
            SubAddonType.PLUGIN -> info.state.status != Status.ERROR
            else -> super.isReloadable(type, info)
        }
    }

    override fun isUnloadable(type: SubAddonType, info: SubAddonInfo): Boolean {
        return when (type) {
            SubAddonType.MODULE -> false
            SubAddonType.PLUGIN -> info.state.status != Status.ERROR
            else -> super.isUnloadable(type, info)
        }
    }

    /**
     * Splits at "] " to get the id and rejoins the rest, so a later "] " inside the text survives.
     * Example: columns "Foo", "1.0", "Bar", "foo.amxx", "running" give name Foo, version 1.0,
     * author Bar, file foo.amxx (plugins only) and status running.
     */
    fun parseAddon(type: SubAddonType, s: String): SubAddonInfo {
        val splitInfo = s.split("] ")
        val id = splitInfo[0]
        val info = splitInfo.drop(1).joinToString("] ")
        val split = info.split(multiSpaceRegex)
        val name = split.getOrElse(0) { null }
        val version = split.getOrElse(1) { null }
        val author = split.getOrElse(2) { null }
        val file = if (type == SubAddonType.PLUGIN) split.getOrElse(3) { null } else null
        // The status is always the last column, even when fewer columns exist, so a one-column row
        // uses its name as the raw status.
        val rawStatus = split.lastOrNull()

        return SubAddonInfo(
            id = id,
            name = name,
            version = version,
            state = parseStatus(type, rawStatus),
            author = author,
            file = file
        )
    }

    /**
     * Known status words map to fixed states, mostly ERROR with a reason for modules. "locked"
     * counts as RUNNING with the note "Locked". Unknown words and other types fall through to
     * createStatus.
     */
    private fun parseStatus(type: SubAddonType, rawStatus: String?): SubAddonState {
        return when (type) {
            SubAddonType.MODULE -> {
                when (rawStatus) {
                    "no query" -> SubAddonState(Status.ERROR, null, "No query function present")
                    "pending" -> SubAddonState(Status.ERROR, null, "Query failed")
                    "not 64bit" -> SubAddonState(Status.ERROR, null, "Not 64 bit compatible")
                    "internal err" -> SubAddonState(Status.ERROR, null, "Internal error")
                    "old" -> SubAddonState(Status.ERROR, null, "Old interface")
                    "error" -> SubAddonState(Status.ERROR)
                    "newer" -> SubAddonState(Status.ERROR, null, "Newer interface")
                    "no attach" -> SubAddonState(Status.ERROR, null, "No attach function present")
                    "running" -> SubAddonState(Status.RUNNING)
                    "no info" -> SubAddonState(Status.ERROR, null, "No info")
                    "bad game" -> SubAddonState(Status.ERROR, null, "Module cannot load on the current game mod")
                    "bad load" -> SubAddonState(Status.ERROR, null, "Bad file or the module writer messed something up ;]")
                    else -> super.createStatus(type, rawStatus)
                }
            }
            SubAddonType.PLUGIN -> {
                when (rawStatus) {
                    "stopped" -> SubAddonState(Status.STOPPED)
                    "locked" -> SubAddonState(Status.RUNNING, "Locked")
                    "paused" -> SubAddonState(Status.PAUSED)
                    "debug" -> SubAddonState(Status.DEBUG)
                    "running" -> SubAddonState(Status.RUNNING)
                    "bad load" -> SubAddonState(Status.ERROR)
                    else -> super.createStatus(type, rawStatus)
                }
            }
            else -> super.createStatus(type, rawStatus)
        }
    }

    /**
     * One parsed plugin error line, with the id used for matching, the reason text and the
     * optional file name.
     */
    data class PluginError(
        val id: String,
        val error: String?,
        val file: String?
    )

    companion object {
        /**
         * Null values, or values shorter than five characters, never match. When both end in
         * ".amxx", only exact equality counts. Otherwise either being a prefix of the other is
         * enough, so "admin" matches both "admin.amxx" and "admin_chat.amxx".
         */
        fun isSameAddon(pi: String?, ii: String?): Boolean {
            if (pi != null && ii != null && pi.length >= 5 && ii.length >= 5) {
                if (pi.endsWith(".amxx") && ii.endsWith(".amxx")) {
                    return pi == ii
                } else if (ii.startsWith(pi) || pi.startsWith(ii)) {
                    return true
                }
            }
            return false
        }
    }
}
