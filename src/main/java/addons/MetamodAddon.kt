/*
 * Connects a Metamod server to the addon framework. It sends "meta" console commands through
 * rconClient.filter and turns the text replies into field maps, plugin lists and action menus.
 * loadSubAddons parses the "meta list" table into SubAddonInfo rows. getSubAddonActions uses each
 * row's status and load/unload columns to choose which actions to offer, and
 * getSubAddonActionCommand sends the matching command with the quoted id. getSubAddonFields runs
 * "meta info" for one plugin and stores its details, commands and cvars in cachedPlugins.
 * getSubAddonDetails, getSubAddonSummary, isReloadable and isUnloadable read that cache later, so
 * getSubAddonFields must run first for the same plugin.
 */
package addons

import app.addon.AddonManagerAction
import app.addon.SubAddonCommand
import app.addon.SubAddonInfo
import app.addon.SubAddonInfo.SubAddonState
import app.addon.SubAddonVariable

import gscp.server.moderation.StringFilter

import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedActionComponentException
import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedSubAddonTypeException

class MetamodAddon(rconClient: StringFilter) : AddonBase(rconClient) {
	/**
	 * Only plugins are handled. Every other SubAddonType either goes to the base class or throws
	 * UnsupportedSubAddonTypeException, depending on the method.
	 */
	private val supportedTypes: List<SubAddonType> =
		listOf(SubAddonType.PLUGIN)

	override fun getSubAddonTypes(): List<SubAddonType> = supportedTypes

	/**
	 * Parses the "meta version" reply, with lines starting with "http" dropped first. If any line
	 * contains "Metamod-r", the reply is read in the first layout below. Otherwise the fallback
	 * layout after the if block is used, and its build date and author are always added.
	 */
	override fun getAddonFields() =
		rconClient.filter("meta version").let { raw ->
			val items = raw.trim().split("\n").map { it.trim() }.filter { !it.startsWith("http") }
			val versionStr = items.find { it.contains("Metamod-r") }

			if (versionStr != null) {
				val metaBuild = items[0].replace("Metamod-r ", "")
				// For a first line "Metamod-r X, API (Y)", the prefix is removed and the split
				// gives ["X", "Y)"]. substringBeforeLast(')') then turns the second part into "Y".
				// With no ", API (" part, there is no API version field.
				val metaBuildSplit = metaBuild.split(", API (")

				val version = metaBuildSplit[0]
				val apiVersion = metaBuildSplit.getOrNull(1)?.substringBeforeLast(')')
				// The build date and source lines are optional and are read by position, as the
				// second and third lines.
				val buildDate = items.getOrNull(1)?.replace("Metamod-r build: ", "")
				val buildFrom = items.getOrNull(2)?.replace("Metamod-r from: ", "")

				return@let toFieldsMap(buildList {
					add("Addon version" to version)
					if (apiVersion != null)
						add("API version" to apiVersion)
					if (buildDate != null)
						add("Build date" to buildDate)
					if (buildFrom != null)
						add("Built from" to buildFrom)
				})
			}

			// The fallback first line loses its "Metamod " prefix and is split at " (" or a space,
			// with empty pieces dropped. For example, "Metamod X (Y)" gives ["X", "Y)"], and the
			// API version becomes "Y".
			val metaBuild = items[0].replace("Metamod ", "").split(" (", " ").filter { it.isNotEmpty() }
			// This needs at least one token. An empty reply leaves metaBuild empty, and this index
			// throws.
			val version = metaBuild[0]
			val apiVersion = metaBuild.getOrNull(1)?.substringBeforeLast(')')
			// Takes the last line as the compile date whatever its content; only the "compiled: "
			// prefix is removed.
			val buildDate = items.last().replace("compiled: ", "")
			// Collects every line starting with "by " in any case, joins them, then removes each
			// lowercase "by ". For example, lines "by A" and "by B" become "A, B".
			val buildFrom = items.filter { it.startsWith("by ", ignoreCase = true) }
					.joinToString(", ").replace("by ", "")

			return@let toFieldsMap(buildList {
				add("Addon version" to version)
				if (apiVersion != null)
					add("API version" to apiVersion)
				add("Build date" to buildDate)
				add("Author" to buildFrom)
			})
		}

	/**
	 * Maps the Metamod-specific field names produced by getSubAddonFields to label resources. Any
	 * other name goes to the base class.
	 */
	override fun getFieldLabelRes(fieldName: String) = when (fieldName) {
		"Source" -> R.string.addons_fields_mm_source
		"Last loaded" -> R.string.addons_fields_mm_last_loaded
		"Index" -> R.string.addons_fields_mm_index
		"Logging tag" -> R.string.addons_fields_mm_logging_tag
		"Unloadable" -> R.string.addons_fields_mm_unloadable
		"Loadable" -> R.string.addons_fields_mm_loadable
		"Action" -> R.string.addons_fields_mm_action
		else -> super.getFieldLabelRes(fieldName)
	}

	/**
	 * This is filled only by getSubAddonFields and holds the last plugin loaded, not one per id.
	 * getSubAddonDetails and getSubAddonSummary throw on the null assert if they are called before
	 * getSubAddonFields.
	 */
	private var cachedPlugins: Triple<Map<String, Pair<Int?, String>>, List<SubAddonCommand>, List<SubAddonVariable>>? = null
	/**
	 * For example, a running plugin with no state description, allowUnload "ANY" and allowLoad
	 * other than "ANY" gets PAUSE, UNLOAD and FORCE_UNLOAD.
	 */
	override fun getSubAddonActions(type: SubAddonType, info: SubAddonInfo) = when (type) {
		SubAddonType.PLUGIN -> when (info.state.status) {
			SubAddonState.Status.RUNNING -> buildList {
				if (info.state.description == null)
					add(actionFor(AddonSubAction.PAUSE))
				// RELOAD is offered only when both the unload and the load column are "ANY",
				// because it both unloads and loads.
				if (info.allowUnload == "ANY") {
					if (info.allowLoad == "ANY")
						add(actionFor(AddonSubAction.RELOAD))
					add(actionFor(AddonSubAction.UNLOAD))
				}
				add(actionFor(AddonSubAction.FORCE_UNLOAD))
			}
			SubAddonState.Status.PAUSED -> buildList {
				add(actionFor(AddonSubAction.UNPAUSE))
				if (info.allowUnload == "ANY")
					add(actionFor(AddonSubAction.UNLOAD))
				add(actionFor(AddonSubAction.FORCE_UNLOAD))
			}
			SubAddonState.Status.ERROR -> buildList {
				// This string must stay equal to the reason that loadSubAddons sets for the "fail"
				// tag. Otherwise failed plugins fall into the unload branch and never get RELOAD
				// or CLEAR.
				if (info.state.reason == "Load failed") {
					if (info.allowLoad == "ANY")
						add(actionFor(AddonSubAction.RELOAD))
					add(actionFor(AddonSubAction.CLEAR))
				} else {
					if (info.allowUnload == "ANY")
						add(actionFor(AddonSubAction.UNLOAD))
					add(actionFor(AddonSubAction.FORCE_UNLOAD))
				}
			}
			else -> emptyList()
		}
		else -> super.getSubAddonActions(type, info)
	}

	override fun getSubAddonDetails(type: SubAddonType, info: SubAddonInfo) =
		when (type) {
			// The info argument is not read; this returns the command list of whichever plugin was
			// parsed last.
			SubAddonType.PLUGIN -> cachedPlugins!!.second
			else -> throw UnsupportedSubAddonTypeException(type)
		}

	override fun getSubAddonFields(type: SubAddonType, info: SubAddonInfo) = when (type) {
		// The id is put in quotes in the command, in the same way as in getSubAddonActionCommand.
		SubAddonType.PLUGIN -> rconClient.filter("meta info \"${info.id}\"").let { raw ->
			// Mark section headers so the output can be split into sections
			val items = raw
					.replace("DLLAPI functions:", "#**#DLLAPI functions:")
					.replace("Registered commands:", "#**#Registered commands:")
					.replace("Registered cvars:", "#**#Registered cvars:")
					.replace("Child plugins:", "#**#Child plugins:")
					.replace("No child plugins.", "#**#No child plugins.")
					.trim()
					.split("#**#")
					.map { it.trim() }
					.filter { it.isNotEmpty() }
			// The header block is split into trimmed, non-blank lines. An empty reply leaves items
			// empty, and this index throws.
			val pluginInfo = items[0].split("\n").map { it.trim() }.filter { line -> line.isNotBlank() }

			// findFieldValue results that are null are removed by filterNotNull, so a line missing
			// from the reply just leaves that field out of the map.
			val details = toFieldsMap(buildList {
				add(findFieldValue("index: ", "Index", pluginInfo))
				add(findFieldValue("name: ", "Name", pluginInfo))
				add(findFieldValue("desc: ", "Description", pluginInfo))
				add(findFieldValue("version: ", "Plugin version", pluginInfo))
				add(findFieldValue("ifvers: ", "API version", pluginInfo))
				add(findFieldValue("author: ", "Author", pluginInfo))
				add(findFieldValue("url: ", "URL", pluginInfo))
				add(findFieldValue("file: ", "File name", pluginInfo))
				add(findFieldValue("filename: ", "File path", pluginInfo))
				add(findFieldValue("date: ", "Build date", pluginInfo))
				add(findFieldValue("last loaded: ", "Last loaded", pluginInfo))
				add(findFieldValue("action: ", "Action", pluginInfo))
				add(findFieldValue("source: ", "Source", pluginInfo))
				add(findFieldValue("loadable: ", "Loadable", pluginInfo))
				add(findFieldValue("unloadable: ", "Unloadable", pluginInfo))
				add(findFieldValue("logtag: ", "Logging tag", pluginInfo))
			}.filterNotNull())

			// Sections are taken by position: index 2 is registered commands and index 3 is cvars,
			// so index 1 must be the DLLAPI section. Each section drops its header line and its
			// last line; a section of its header alone is empty.
			val commands = items.getOrNull(2)?.split("\n")?.toMutableList()
				?.apply { removeFirst(); removeLastOrNull() }
				?.map { SubAddonCommand(it.trim()) } ?: emptyList()
			val variables = items.getOrNull(3)?.split("\n")?.toMutableList()
				?.apply { removeFirst(); removeLastOrNull() }
				?.map {
					// Each cvar line is split by multiSpaceRegex. Column 0 is the name, column 1
					// is skipped, and every column from 2 on is joined with single spaces to form
					// the value. For example, [a, b, c, d] gives name a and value "c d". A line
					// with fewer than two columns makes subList throw.
					val trimmedVar = it.trim().split(multiSpaceRegex)
					SubAddonVariable(trimmedVar[0], trimmedVar.subList(2, trimmedVar.size).joinToString(" "))
				} ?: emptyList()
			// Each call overwrites the whole cache, but only the details map is returned. The
			// commands and cvars are reached through getSubAddonDetails and getSubAddonSummary.
			cachedPlugins = Triple(details, commands, variables)
			return@let details
		}
		else -> throw UnsupportedSubAddonTypeException(type)
	}

	override fun getSubAddonSummary(type: SubAddonType, info: SubAddonInfo) =
		when (type) {
			// Returns the cached cvar list, which also comes from the plugin parsed last.
			SubAddonType.PLUGIN -> cachedPlugins!!.third
			else -> throw UnsupportedSubAddonTypeException(type)
		}

	override suspend fun loadSubAddons(type: SubAddonType) =
		when (type) {
			// Only lines starting with " [" are treated as table rows. Matches of regexLazy are
			// removed, and rows left empty are dropped.
			SubAddonType.PLUGIN -> rconClient.filter("meta list").split("\n")
					.filter { it.startsWith(" [") }
					.map { it.replace(regexLazy.value, "").trim() }
					.filter { it.isNotEmpty() }
					.map {
						// Columns used: 0 id, 1 name, 2 status tag, 4 file, 5 version, 6 source, 7
						// allowLoad, 8 allowUnload. Column 3 is not read.
						val items = mergeColumns(7, it.split("] ", " "))
							.map { part -> part.trim() }
							.filter { part -> part.isNotBlank() }
						// A row with no columns gets the id "-1". Status tags not listed below are
						// passed to the base createStatus.
						return@map SubAddonInfo(
							id = items.getOrElse(0, { "-1" }),
							name = items.getOrNull(1),
							state = when (val statusTag = items.getOrNull(2)) {
								"RUN" -> SubAddonState(SubAddonState.Status.RUNNING)
								"PAUS" -> SubAddonState(SubAddonState.Status.PAUSED)
								"badf" -> SubAddonState(SubAddonState.Status.ERROR, reason = "Invalid file")
								"empt" -> SubAddonState(SubAddonState.Status.ERROR, reason = "Empty")
								"fail" -> SubAddonState(SubAddonState.Status.ERROR, reason = "Load failed")
								"info" -> SubAddonState(SubAddonState.Status.RUNNING, "Valid")
								"open" -> SubAddonState(SubAddonState.Status.RUNNING, "Opened")
								else -> super.createStatus(type, statusTag)
							},
							version = items.getOrNull(5),
							file = items.getOrNull(4),
							source = items.getOrNull(6),
							allowLoad = items.getOrNull(7),
							allowUnload = items.getOrNull(8),
						)
					}
			else -> throw UnsupportedSubAddonTypeException(type)
		}

	override fun isReloadable(type: SubAddonType, info: SubAddonInfo) =
		when (type) {
			// This is false when getSubAddonFields has not run yet as well as when no commands were
			// found.
			SubAddonType.PLUGIN -> !cachedPlugins?.second.isNullOrEmpty()
			else -> super.isReloadable(type, info)
		}

	override fun isUnloadable(type: SubAddonType, info: SubAddonInfo) =
		when (type) {
			// Works like isReloadable, but checks the cached cvar list instead of the command
			// list.
			SubAddonType.PLUGIN -> !cachedPlugins?.third.isNullOrEmpty()
			else -> super.isUnloadable(type, info)
		}

	override fun getAddonActionCommand(action: AddonLoadAction, name: String) =
		when (action) {
			// Unlike the plugin actions, the name is sent without quotes. REFRESH_ALL ignores
			// name, and every other action throws.
			AddonLoadAction.LOAD -> rconClient.filter("meta load $name")
			AddonLoadAction.REFRESH_ALL -> rconClient.filter("meta refresh")
			else -> throw UnsupportedActionComponentException(action)
		}

	/**
	 * Each plugin action maps to one "meta" subcommand. A type other than plugin throws
	 * UnsupportedActionComponentException for the action, not the sub-addon type exception.
	 */
	override fun getSubAddonActionCommand(type: SubAddonType, info: SubAddonInfo, action: AddonSubAction) =
		when (type) {
			// Plugin ids are quoted here, matching getSubAddonFields.
			SubAddonType.PLUGIN -> when (action) {
				AddonSubAction.PAUSE -> rconClient.filter("meta pause \"${info.id}\"")
				AddonSubAction.UNPAUSE -> rconClient.filter("meta unpause \"${info.id}\"")
				AddonSubAction.RELOAD -> rconClient.filter("meta reload \"${info.id}\"")
				AddonSubAction.UNLOAD -> rconClient.filter("meta unload \"${info.id}\"")
				AddonSubAction.FORCE_UNLOAD -> rconClient.filter("meta force_unload \"${info.id}\"")
				AddonSubAction.CLEAR -> rconClient.filter("meta clear \"${info.id}\"")
				else -> throw UnsupportedActionComponentException(action)
			}
			else -> throw UnsupportedActionComponentException(action)
		}

	/**
	 * The type argument is not read. LOAD is the only action with a text input dialog, because
	 * getAddonActionCommand needs a name only for LOAD.
	 */
	override fun getAddonActions(type: SubAddonType) =
		listOf(
			AddonManagerAction<AddonLoadAction>(
				key = AddonLoadAction.LOAD,
				title = R.string.addons_addon_action_load_plugin, color = R.color.colorAddonActionGreen,
				icon = R.drawable.ic_menu_add_filled,
				textInputDialog = AddonManagerAction.TextInputDialog(hint = R.string.addons_action_dialog_hint_mm)
			),
			AddonManagerAction(
				key = AddonLoadAction.REFRESH_ALL,
				title = R.string.addons_addon_action_refresh_all_plugins,
				color = R.color.colorAddonActionOrange, icon = R.drawable.ic_menu_fullrefresh
			)
		)

	companion object {
		// Gives each of the six plugin actions its title, colour and icon; any other value throws
		// IllegalStateException. getSubAddonActions only passes these six.
		private fun actionFor(action: AddonSubAction) =
			when (action) {
				AddonSubAction.PAUSE -> AddonManagerAction<AddonSubAction>(
					key = action,
					title = R.string.addons_subaddon_action_pause,
					color = R.color.colorAddonActionBlue, icon = R.drawable.ic_menu_pause_outline
				)
				AddonSubAction.UNPAUSE -> AddonManagerAction(
					key = action,
					title = R.string.addons_subaddon_action_unpause,
					color = R.color.colorAddonActionGreen, icon = R.drawable.ic_menu_play_outline
				)
				AddonSubAction.RELOAD -> AddonManagerAction(
					key = action,
					title = R.string.addons_subaddon_action_reload,
					color = R.color.colorAddonActionYellow, icon = R.drawable.ic_menu_refresh
				)
				AddonSubAction.UNLOAD -> AddonManagerAction(
					key = action,
					title = R.string.addons_subaddon_action_unload,
					color = R.color.colorAddonActionOrange, icon = R.drawable.ic_menu_close_outline
				)
				AddonSubAction.FORCE_UNLOAD -> AddonManagerAction(
					key = action,
					title = R.string.addons_subaddon_action_force_unload,
					color = R.color.colorAddonActionRed, icon = R.drawable.ic_menu_close_rounded
				)
				AddonSubAction.CLEAR -> AddonManagerAction(
					key = action,
					title = R.string.addons_subaddon_action_clear,
					color = R.color.colorAddonActionYellow, icon = R.drawable.ic_menu_clear
				)
				else -> throw IllegalStateException()
			}
	}
}
