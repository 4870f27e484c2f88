/*
 * Turns the server's "sm" console commands into the generic addon model, with extensions and
 * plugins as its two sub-addon kinds. Each command goes out as text through the filter object that
 * the base class holds, and the text reply is parsed into SubAddonInfo records or label/value
 * field lists. loadSubAddons builds the records, parses an errors section, and stores error text
 * and a source path on them. getSubAddonFields later reads those stored values, so it expects
 * records that loadSubAddons produced. Status words become SubAddonState values, and the state
 * decides which actions are offered and which command string each action sends.
 */
package addons

import app.addon.AddonManagerAction
import app.addon.SubAddonInfo
import gscp.server.moderation.StringFilter
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException
import java.util.regex.Pattern

/**
 * Kinds other than EXTENSION and PLUGIN are either passed to the base class or rejected with
 * UnsupportedSubAddonTypeException or UnsupportedActionComponentException, depending on the
 * method.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class SourceModAddon(
    rconClient: StringFilter
) : Addon(rconClient) {

    /**
     * getSubAddonTypes returns this list, so its order is the order in which the two kinds are
     * offered.
     */
    private val supportedTypes: List<SubAddonType> = listOf(
            SubAddonType.EXTENSION,
            SubAddonType.PLUGIN
    )

    /**
     * Splits a listed line of "sm cvars" or "sm cmds" into its columns, which are separated by
     * two or more spaces.
     */
    val parser = ColumnParser(multiSpaceRegex)

    /**
     * The line is trimmed before splitting, so leading or trailing whitespace never produces an
     * empty first or last column.
     */
    class ColumnParser(private val separator: Regex) {
        fun parse(line: String): List<String> = line.trim().split(separator)
    }

    override fun getSubAddonTypes(): List<SubAddonType> = supportedTypes

    /**
     * These keys are the display names produced by getSubAddonFields, such as "Load method" and
     * "Extension version". Any other name, for example "Name", gets the base class label.
     */
    override fun getFieldLabelRes(fieldName: String): Int? = when (fieldName) {
        "Loaded" -> R.string.addons_fields_sm_loaded
        "Reason" -> R.string.addons_fields_sm_reason
        "SourcePawn API version" -> R.string.addons_fields_sm_spa_version
        "SourcePawn engine version" -> R.string.addons_fields_sm_spe_version
        "Hash" -> R.string.addons_fields_sm_hash
        "Extension version" -> R.string.addons_fields_sm_ext_version
        "Load method" -> R.string.addons_fields_sm_load_method
        else -> super.getFieldLabelRes(fieldName)
    }

    /**
     * Matching is exact and case-sensitive, and extension words are upper case while plugin words
     * are mixed case. A "failed" extension status or a null status therefore falls through to the
     * base class.
     */
    override fun createStatus(type: SubAddonType, status: String?): SubAddonInfo.SubAddonState = when (type) {
        // "OPTIONAL" counts as PAUSED with the extra text "Optional", while "FAILED" is an ERROR
        // with no reason.
        SubAddonType.EXTENSION -> when (status) {
            "OPTIONAL" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.PAUSED, "Optional")
            "FAILED" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.ERROR)
            else -> super.createStatus(type, status)
        }
        // Four plugin words map to ERROR, and only "Uncompiled", "Failed" and "Bad Load" carry a
        // reason string.
        SubAddonType.PLUGIN -> when (status) {
            "Paused" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.PAUSED)
            "Uncompiled" -> SubAddonInfo.SubAddonState(
                    SubAddonInfo.SubAddonState.Status.ERROR,
                    reason = "Uncompiled"
            )
            "Error" -> SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.ERROR)
            "Failed" -> SubAddonInfo.SubAddonState(
                    SubAddonInfo.SubAddonState.Status.ERROR,
                    reason = "Load failed"
            )
            "Bad Load" -> SubAddonInfo.SubAddonState(
                    SubAddonInfo.SubAddonState.Status.ERROR,
                    reason = "Bad Load"
            )
            else -> super.createStatus(type, status)
        }
        else -> super.createStatus(type, status)
    }

    /**
     * Both kinds follow the same rule. RUNNING offers reload and unload, ERROR or PAUSED offers
     * reload only, and any other status offers nothing.
     */
    override fun getSubAddonActions(
        type: SubAddonType,
        info: SubAddonInfo
    ): List<AddonManagerAction<SubAddonAction>> = when (type) {
        SubAddonType.EXTENSION -> when (info.state.status) {
            SubAddonInfo.SubAddonState.Status.RUNNING -> listOf(
                    AddonManagerAction(
                            SubAddonAction.RELOAD,
                            R.string.addons_subaddon_action_reload,
                            R.color.colorAddonActionYellow,
                            R.drawable.ic_menu_refresh
                    ),
                    AddonManagerAction(
                            SubAddonAction.UNLOAD,
                            R.string.addons_subaddon_action_unload,
                            R.color.colorAddonActionOrange,
                            R.drawable.ic_menu_close_outline
                    )
            )
            SubAddonInfo.SubAddonState.Status.ERROR,
            SubAddonInfo.SubAddonState.Status.PAUSED -> listOf(
                    AddonManagerAction(
                            SubAddonAction.RELOAD,
                            R.string.addons_subaddon_action_reload,
                            R.color.colorAddonActionYellow,
                            R.drawable.ic_menu_refresh
                    )
            )
            else -> emptyList()
        }
        SubAddonType.PLUGIN -> when (info.state.status) {
            SubAddonInfo.SubAddonState.Status.RUNNING -> listOf(
                    AddonManagerAction(
                            SubAddonAction.RELOAD,
                            R.string.addons_subaddon_action_reload,
                            R.color.colorAddonActionYellow,
                            R.drawable.ic_menu_refresh
                    ),
                    AddonManagerAction(
                            SubAddonAction.UNLOAD,
                            R.string.addons_subaddon_action_unload,
                            R.color.colorAddonActionOrange,
                            R.drawable.ic_menu_close_outline
                    )
            )
            SubAddonInfo.SubAddonState.Status.ERROR,
            SubAddonInfo.SubAddonState.Status.PAUSED -> listOf(
                    AddonManagerAction(
                            SubAddonAction.RELOAD,
                            R.string.addons_subaddon_action_reload,
                            R.color.colorAddonActionYellow,
                            R.drawable.ic_menu_refresh
                    )
            )
            else -> emptyList()
        }
        else -> super.getSubAddonActions(type, info)
    }

    /**
     * Unknown kinds throw here instead of deferring to the base class.
     */
    override fun getAddonActions(type: SubAddonType): List<AddonManagerAction<AddonAction>> = when (type) {
        SubAddonType.EXTENSION -> listOf(
                AddonManagerAction(
                        AddonAction.LOAD_EXTENSION,
                        R.string.addons_addon_action_load_extension,
                        R.color.colorAddonActionGreen,
                        R.drawable.ic_menu_add_filled,
                        textInputDialog = AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_sm)
                )
        )
        // Only loading carries a text input dialog. RELOAD_ALL and UNLOAD_ALL need no argument,
        // matching getAddonActionCommand, which ignores the argument for them.
        SubAddonType.PLUGIN -> listOf(
                AddonManagerAction(
                        AddonAction.LOAD_PLUGIN,
                        R.string.addons_addon_action_load_plugin,
                        R.color.colorAddonActionGreen,
                        R.drawable.ic_menu_add_filled,
                        textInputDialog = AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_sm)
                ),
                AddonManagerAction(
                        AddonAction.RELOAD_ALL,
                        R.string.addons_addon_action_reload_all_plugins,
                        R.color.colorAddonActionOrange,
                        R.drawable.ic_menu_fullrefresh
                ),
                AddonManagerAction(
                        AddonAction.UNLOAD_ALL,
                        R.string.addons_addon_action_unload_all_plugins,
                        R.color.colorAddonActionRed,
                        R.drawable.ic_menu_close_filled
                )
        )
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * Extensions always answer false. A plugin answers true in every state except ERROR, so a
     * PAUSED plugin counts as unloadable.
     */
    override fun isUnloadable(type: SubAddonType, info: SubAddonInfo): Boolean = when (type) {
        SubAddonType.EXTENSION -> false
        SubAddonType.PLUGIN -> info.state.status != SubAddonInfo.SubAddonState.Status.ERROR
        else -> {
            super.isUnloadable(type, info)
            false
        }
    }

    /**
     * Uses the same rule as isUnloadable: false for extensions, and for plugins anything but
     * ERROR.
     */
    override fun isReloadable(type: SubAddonType, info: SubAddonInfo): Boolean = when (type) {
        SubAddonType.EXTENSION -> false
        SubAddonType.PLUGIN -> info.state.status != SubAddonInfo.SubAddonState.Status.ERROR
        else -> {
            super.isReloadable(type, info)
            false
        }
    }

    /**
     * Each lookup pairs a reply prefix with a display name, and lookups that yield null are
     * dropped by filterNotNull, so missing lines just leave out their field.
     */
    override fun getAddonFields(): Any {
        val fields = rconClient.filter("sm version").parseResponse()
        return toFieldsMap(
                buildList<Pair<String, String>?> {
                    this += findFieldValue("SourceMod Version:", "Addon version", fields)
                    this += findFieldValue("SourcePawn Engine:", "SourcePawn engine version", fields)
                    this += findFieldValue("SourcePawn API:", "SourcePawn API version", fields)
                    this += findFieldValue("Compiled on:", "Build date", fields)
                    this += findFieldValue("Build ID:", "Build ID", fields)
                    this += findFieldValue("Built from:", "Built from", fields)
                    // The final parsed line is taken as the URL without checking any prefix.
                    this += "URL" to fields.last()
                }.filterNotNull()
        )
    }

    /**
     * The id is wrapped in quotes inside the command. When runCommandLines returns null because
     * the reply has two lines or fewer, the result is an empty list.
     */
    override fun getSubAddonSummary(type: SubAddonType, info: SubAddonInfo): Any = when (type) {
        SubAddonType.PLUGIN -> runCommandLines(
                command = "sm cvars \"${info.id}\"",
                mapper = ListedCvarMapper(this)
        ) ?: emptyList<Any?>()
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * Works like getSubAddonSummary but lists commands, each line mapped by ListedItemMapper.
     */
    override fun getSubAddonDetails(type: SubAddonType, info: SubAddonInfo): Any = when (type) {
        SubAddonType.PLUGIN -> runCommandLines(
                command = "sm cmds \"${info.id}\"",
                mapper = ListedItemMapper(this)
        ) ?: emptyList<Any?>()
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    override suspend fun loadSubAddons(type: SubAddonType): List<SubAddonInfo> = when (type) {
        SubAddonType.PLUGIN -> {
            // Part 0 is the plugin list. Part 1 exists only when the reply contains an "Errors:"
            // line and holds one error per line.
            val result = rcon.filter("sm plugins list").split("Errors:\n")
            // drop(1) skips the first header line, and blank lines are removed before parsing.
            val plugins = result[0].split("\n").drop(1).filterNot { it.isBlank() }.map {
                // These lines name a plugin only by its file, so the file name also serves as the
                // display name.
                if (it.contains(".smx\"")) {
                    // Example: `03 <Failed> "foo.smx"` becomes `03 <Failed> "foo.smx` after
                    // trimming, then splits into [03, Failed, foo.smx], giving id 03, status
                    // "Failed" and file foo.smx. `04 "bar.smx"` gives [04, bar.smx] and a RUNNING
                    // state.
                    val info = it.trim().trimEnd('"').split(" <", "> \"", " \"")
                    SubAddonInfo(
                            id = info[0],
                            name = info.last(),
                            state = if (it.contains("> \"")) {
                                createStatus(SubAddonType.PLUGIN, info[1])
                            } else {
                                SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING)
                            },
                            file = info.last()
                    )
                } else {
                    // Example: `01 "Admin Help" (1.0) by A B` splits at ` "`, `" (` and `) by `
                    // into [01, Admin Help, 1.0, A B]. The parts are trimmed, and blank parts are
                    // dropped.
                    val info = it.trimStart().split(" <", "> \"", " \"", "\" (", ") by ")
                            .map { part -> part.trim() }
                            .filterNot { part -> part.isBlank() }
                    // With a status the parts shift by one. `02 <Paused> "Foo" (2.0) by Bob` gives
                    // [02, Paused, Foo, 2.0, Bob], so the name is at index 2, the version at 3 and
                    // the author from index 4. A missing id becomes "-1".
                    if (it.contains("> \"")) {
                        SubAddonInfo(
                                id = info.getOrElse(0) { "-1" },
                                name = info.getOrNull(2),
                                state = createStatus(SubAddonType.PLUGIN, info.getOrNull(1)),
                                version = info.getOrNull(3),
                                author = info.takeIf { parts -> parts.size > 4 }?.subList(4, info.size)
                                        ?.joinToString(" ")?.takeUnless { author -> author.isBlank() }
                        )
                    } else {
                        // Author words past index 3 are joined with single spaces, and a blank
                        // author becomes null.
                        SubAddonInfo(
                                id = info.getOrElse(0) { "-1" },
                                name = info.getOrNull(1)?.trim('"'),
                                state = SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING),
                                version = info.getOrNull(2),
                                author = info.takeIf { parts -> parts.size > 3 }?.subList(3, info.size)
                                        ?.joinToString(" ")?.takeUnless { author -> author.isBlank() }
                        )
                    }
                }
            }

            // Example: `foo.smx (Foo): bad: x` splits at ": " into three parts. The first part
            // splits into file foo.smx and name "Foo", and the text rejoins to "bad: x". A line
            // without ": " gets empty text.
            result.getOrNull(1)?.split("\n")?.map {
                val info = it.split(": ")
                if (it.contains(".smx (")) {
                    val fileInfo = info[0].split(" (")
                    PluginError(
                            file = fileInfo[0],
                            name = fileInfo.getOrNull(1)?.trimEnd(')'),
                            text = info.subList(1, info.size).joinToString(": ")
                    )
                } else {
                    // Lines without ".smx (" carry no name, so they are matched by file alone.
                    PluginError(
                            file = info[0],
                            name = null,
                            text = info.subList(1, info.size).joinToString(": ")
                    )
                }
            }?.forEach {
                val name = it.name
                val file = it.file
                val errorText = it.text
                if (name != null) {
                    // singleOrNull sets the error only when exactly one plugin matches. With zero
                    // or several matches, every record is left unchanged.
                    plugins.singleOrNull { info -> info.name == name || info.file == file }?.error = errorText
                } else {
                    plugins.singleOrNull { info -> info.file == file }?.error = errorText
                }
            }
            plugins
        }
        // Each line after the header has its leading spaces and "[" removed before it is split.
        SubAddonType.EXTENSION -> {
            // Padding the empty parentheses keeps the part positions. `01] N (): d` becomes `01] N
            // ( ): d`, which splits to [01, N, "", d], so the version is null and the description
            // is d. Without the padding the empty part would be filtered out and "d" would land in
            // the version slot.
            rcon.filter("sm exts list")
                    .replace(" (): ", " ( ): ")
                    .split("\n").let { it.subList(1, it.size) }
                    .map { it.trimStart().trimStart('[') }
                    .filterNot { it.isEmpty() }
                    .map {
                        // Example: `01] <FAILED> file "x.ext": msg` splits, after blank parts are
                        // dropped, into [01, FAILED, x.ext, msg].
                        if (it.contains("] <")) {
                            val info = it.split("]", "<", ">", " file \"", "\": ")
                                    .map { part -> part.trim() }
                                    .filterNot { part -> part.isBlank() }

                            val id = info.getOrElse(0) { "-1" }
                            val name = info.getOrNull(2)
                            var error = info.getOrNull(3)
                            var path: String? = null

                            // The extension name also serves as its file.
                            val file = name
                            // Moves the "(required by <dir>/<name>" part of the error text into the path
                            if (name != null && error != null && error.contains(name)) {
                                // The name is inserted into the pattern as written. Example: for
                                // error `x.ext (required by /a/b/x.ext)` the match is `(required
                                // by /a/b/x.ext`, so dir becomes /a/b/x.ext and the error text
                                // shrinks to "x.ext".
                                val pattern = Pattern.compile("""\(required by /.*/$name""")
                                val matcher = pattern.matcher(error)
                                val matchedDir = if (matcher.find()) matcher else null
                                // Without a match, the text before the first ": " is taken as the
                                // directory. For example, `/a/x.ext: cannot open` yields the path
                                // /a/x.ext and the error "cannot open".
                                val dir = matchedDir?.group()?.replace("(required by ", "") ?: error.split(": ")[0]
                                error = error.replace("(required by $dir)", "").replace("$dir: ", "").trim()
                                path = dir
                            }

                            SubAddonInfo(
                                    id = id,
                                    name = name,
                                    state = createStatus(SubAddonType.EXTENSION, info.getOrNull(1)),
                                    file = file,
                                    error = error,
                                    source = path
                            )
                        } else {
                            // These lines carry no status and are recorded as RUNNING.
                            val info = it.split("]", " (", "): ")
                                    .filterNot { part -> part.isEmpty() }
                                    .map { part -> part.trim() }

                            SubAddonInfo(
                                    id = info.getOrElse(0) { "-1" },
                                    name = info.getOrNull(1),
                                    state = SubAddonInfo.SubAddonState(SubAddonInfo.SubAddonState.Status.RUNNING),
                                    version = info.getOrNull(2)?.takeIf { version -> version.isNotBlank() },
                                    description = info.getOrNull(3)
                            )
                        }
                    }
        }
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * The id is quoted in each info command.
     */
    override fun getSubAddonFields(type: SubAddonType, info: SubAddonInfo): Any = when (type) {
        SubAddonType.EXTENSION -> {
            // The rewrites turn lines into plain "Prefix: value (extra)" form for
            // joinWrappedLines. For example, `Binary info: API version 3 (compiled X)` becomes
            // `API version: 3 (X)`, and later the two lines `API version: 3` and `Date: X`.
            val fields = rcon.filter("sm exts info \"${info.id}\"")
                    .trim()
                    .replace("Binary info: API version ", "API version: ")
                    .replace("(version ", "(")
                    .replace("(compiled ", "(")
                    .split("\n")
                    .map { it.trim() }
                    .filterNot { it.isEmpty() }
                    .toCollection(ArrayList())

            // For example, `Loaded: Yes (1.2)` splits into `Loaded: Yes` and `Version: 1.2`, and
            // `Name: N (D)` splits into `Name: N` and `Description: D`.
            fields.joinWrappedLines(
                    "Loaded: Yes" to "Version: ",
                    "Loaded: No" to "Error: ",
                    "Name: " to "Description: ",
                    "Author: " to "URL: ",
                    "API version: " to "Date: "
            )

            val result = buildList<Pair<String, String>?> {
                this += findFieldValue("Name: ", "Name", fields)
                this += findFieldValue("Description: ", "Description", fields)
                this += findFieldValue("Author: ", "Author", fields)
                this += findFieldValue("Version: ", "Extension version", fields)
                this += findFieldValue("API version: ", "API version", fields)
                this += findFieldValue("Loaded: ", "Loaded", fields)
                this += findFieldValue("Method: ", "Load method", fields)
                this += findFieldValue("Date: ", "Build date", fields)

                // The error comes from the list parsing in loadSubAddons, not from this command's
                // output.
                info.error?.let {
                    this += "Error reason" to it
                }
                this += findFieldValue("File: ", "File name", fields)
                this += findFieldValue("URL: ", "URL", fields)?.let {
                    // Only the last space-separated word of the URL value is kept, with any
                    // leading "(" stripped; "a b (c" gives "c".
                    it.first to it.second.split(" ").last().trimStart('(')
                }
                // This is the path that loadSubAddons moved out of the error text.
                info.source?.let {
                    this += "File path" to it
                }
            }.filterNotNull()

            toFieldsMap(result)
        }
        // The plugin output needs no prefix rewrites, and only the title line carries a wrapped
        // description.
        SubAddonType.PLUGIN -> {
            val fields = rcon.filter("sm plugins info \"${info.id}\"")
                    .trim()
                    .split("\n")
                    .map { it.trim() }
                    .filterNot { it.isEmpty() }
                    .toCollection(ArrayList())

            fields.joinWrappedLines("Title: " to "Description: ")

            val result = buildList<Pair<String, String>?> {
                this += findFieldValue("Title: ", "Name", fields)
                this += findFieldValue("Description: ", "Description", fields)
                // Unlike the extension branch, the error text here comes from this command's own
                // reply.
                this += findFieldValue("Error: ", "Error reason", fields)
                this += findFieldValue("Author: ", "Author", fields)
                this += findFieldValue("Version: ", "Plugin version", fields)
                this += findFieldValue("URL: ", "URL", fields)
                this += findFieldValue("Filename: ", "File name", fields)
                this += findFieldValue("Timestamp: ", "Build date", fields)
                this += findFieldValue("Hash: ", "Hash", fields)
            }.filterNotNull()

            toFieldsMap(result)
        }
        else -> throw UnsupportedSubAddonTypeException(type)
    }

    /**
     * The returned value is whatever the filter call gives back. Actions other than RELOAD and
     * UNLOAD, and unknown kinds, all throw UnsupportedActionComponentException.
     */
    override fun getSubAddonActionCommand(type: SubAddonType, info: SubAddonInfo, subAddonAction: SubAddonAction): Any {
        return when (type) {
            SubAddonType.EXTENSION -> when (subAddonAction) {
                SubAddonAction.RELOAD -> rcon.filter("sm exts reload \"${info.id}\"")
                SubAddonAction.UNLOAD -> rcon.filter("sm exts unload \"${info.id}\"")
                else -> throw UnsupportedActionComponentException(subAddonAction)
            }
            SubAddonType.PLUGIN -> when (subAddonAction) {
                SubAddonAction.RELOAD -> rcon.filter("sm plugins reload \"${info.id}\"")
                SubAddonAction.UNLOAD -> rcon.filter("sm plugins unload \"${info.id}\"")
                else -> throw UnsupportedActionComponentException(subAddonAction)
            }
            else -> throw UnsupportedActionComponentException(subAddonAction)
        }
    }

    /**
     * The argument is quoted only for the two load commands. UNLOAD_ALL and RELOAD_ALL ignore it,
     * and RELOAD_ALL sends "sm plugins refresh".
     */
    override fun getAddonActionCommand(addonAction: AddonAction, argument: String): Any {
        return when (addonAction) {
            AddonAction.LOAD_EXTENSION -> rcon.filter("sm exts load \"$argument\"")
            AddonAction.LOAD_PLUGIN -> rcon.filter("sm plugins load \"$argument\"")
            AddonAction.UNLOAD_ALL -> rcon.filter("sm plugins unload_all")
            AddonAction.RELOAD_ALL -> rcon.filter("sm plugins refresh")
            else -> throw UnsupportedActionComponentException(addonAction)
        }
    }

    /**
     * Runs [command] and maps every output line after the two header lines,
     * or returns null when there are no such lines.
     */
    fun runCommandLines(command: String, mapper: (String) -> Any?): ArrayList<Any?>? {
        // Splitting on "\n" keeps a trailing empty line, which reaches the mapper as "".
        val lines = rcon.filter(command).split("\n")
        // Example: the reply "h1\nh2\na\nb" leaves [a, b]. A reply of exactly two lines gives
        // null.
        val dataLines = if (lines.size > 2) lines.subList(2, lines.size) else null
        // The result list is sized to the data lines, and each line is trimmed before it is
        // mapped.
        return dataLines?.let { it.mapTo(ArrayList(it.size)) { line -> mapper.invoke(line.trim()) } }
    }

    /**
     * Holds one parsed error line until loadSubAddons attaches its text to the matching plugin
     * record.
     */
    data class PluginError(val file: String, val name: String?, val text: String)

    companion object {
        /**
         * Splits a single line holding two fields, like "Title: name (description)",
         * into one line per field; the last " (" part gets the target prefix.
         */
        fun ArrayList<String>.joinWrappedLines(vararg originals: Pair<String, String>) {
            // The pairs are applied in order to the same list, each on the lines left after the
            // previous pairs.
            for ((original, target) in originals) {
                // Nothing changes when no line contains the prefix, or when more than one does.
                val found = singleOrNull { it.contains(original) }
                if (found != null) {
                    // The split lines are appended to the end of the list instead of replacing the
                    // original in place.
                    remove(found)
                    // Every " (" is a split point. `Title: A (B (C))` gives [Title: A, B, C))].
                    val lines = found.replace(" (", " (\n\t\n").split(" (\n\t\n")
                    if (lines.size > 1) {
                        val linesSubList = lines.subList(0, lines.size - 1)
                        // All parts except the last are rejoined, so the example keeps `Title: A
                        // (B`.
                        this += linesSubList.joinToString(" (")
                        // Only the last part gets the target prefix. Rewriting "))" to ") )" lets
                        // trimEnd strip just the final ")", so "C))" becomes "C) " and the line
                        // becomes `Description: C) `.
                        this += target + lines[lines.size - 1].replace("))", ") )").trimEnd(')')
                    } else this += lines[0]
                }
            }
        }
    }
}
