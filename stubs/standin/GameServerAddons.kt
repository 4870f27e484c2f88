/*
 * The server addons of the game-server stand-in (GameServerStandIn): it stands in for the addons a
 * Valve game server runs, as their console commands answer over rcon:
 * - SourceMod ("sm version", "sm plugins list|info|load|unload|reload|unload_all|refresh",
 *   "sm exts list|info|load|unload|reload", "sm cvars|cmds <plugin>");
 * - Metamod:Source ("meta version|list|info|load|unload|force_unload|pause|unpause|retry|clear|refresh");
 * - AMX Mod X on GoldSrc ("amxx version|plugins|list|modules|cvars|cmds|pause|unpause").
 * It answers from its own small state: an unload takes the plugin out of the list (and its
 * variables off the server), a pause marks it paused, a load puts a known plugin back. A loaded
 * plugin's variables answer on the console like cvars: "<name>" reads one, "<name> <value>" sets it.
 * They are kept apart from the server's own cvars (its query rules).
 */
package standin

class GameServerAddons {

    /** The variables of the loaded plugins, by name. */
    val variables = LinkedHashMap<String, String>()


    class Plugin(
        val file: String,
        val title: String,
        val version: String,
        val author: String,
        val description: String = "",
        val variables: Map<String, String> = emptyMap(),
        val commands: List<String> = emptyList()
    ) {
        var paused = false
    }

    class Extension(val file: String, val name: String, val version: String, val description: String)

    /** The SourceMod plugins on disk; the loaded ones are smPlugins, in load order. */
    private val smKnown = listOf(
        Plugin("admin-flatfile.smx", "Admin File Reader", "1.11.0.6911", "AlliedModders LLC", "Reads admin files"),
        Plugin("basecommands.smx", "Basic Commands", "1.11.0.6911", "AlliedModders LLC", "Basic Admin Commands",
            commands = listOf("sm_kick", "sm_map")),
        Plugin("basevotes.smx", "Basic Votes", "1.11.0.6911", "AlliedModders LLC", "Basic Vote Commands",
            mapOf("sm_vote_delay" to "30", "sm_vote_map" to "0.60"), listOf("sm_votemap"))
    )
    val smPlugins = smKnown.toMutableList()
    val smExtensions = mutableListOf(
        Extension("updater.ext.so", "Automatic Updater", "1.11.0.6911", "Updates SourceMod gamedata files"),
        Extension("sdktools.ext.so", "SDK Tools", "1.11.0.6911", "Source SDK Tools")
    )

    /** The Metamod:Source plugins; SourceMod itself is one of them. */
    private val metaKnown = listOf(
        Plugin("addons/sourcemod/bin/sourcemod_mm", "SourceMod", "1.11.0.6911", "AlliedModders LLC"),
        Plugin("addons/stripper/bin/stripper_mm", "Stripper", "1.2.2", "BAILOPAN")
    )
    val metaPlugins = metaKnown.toMutableList()

    /** The AMX Mod X plugins of a GoldSrc server; a pause keeps them listed as paused. */
    val amxPlugins = mutableListOf(
        Plugin("admin.amxx", "Admin Base", "1.9.0.5271", "AMXX Dev Team", variables = mapOf("amx_mode" to "1")),
        Plugin("admincmd.amxx", "Admin Commands", "1.9.0.5271", "AMXX Dev Team", commands = listOf("amx_kick")),
        Plugin("mapchooser.amxx", "Nextmap Chooser", "1.9.0.5271", "AMXX Dev Team", variables = mapOf("amx_extendmap_max" to "90"))
    )

    init {
        (smPlugins + amxPlugins).forEach { register(it) }
    }

    private fun register(plugin: Plugin) = plugin.variables.forEach { (name, value) -> variables.putIfAbsent(name, value) }

    private fun unregister(plugin: Plugin) = plugin.variables.keys.forEach { variables.remove(it) }

    /** Reads a plugin's variable, as a Source console answers, or sets it when a value is given. */
    fun variable(name: String, value: String?): String {
        if (value != null) {
            variables[name] = value
            return ""
        }
        // The answer always takes the Source console's form and gives the current value as the
        // default. It does so even for the AMX Mod X variables of a GoldSrc server, whose console
        // prints "name" is "value" and keeps the registered default apart from a value that was
        // set.
        return "\"$name\" = \"${variables[name]}\" ( def. \"${variables[name]}\" )"
    }

    /** The answer to an addon command, or null when the command is none of these addons'. */
    fun execute(name: String, args: String, goldSrc: Boolean): String? = when (name) {
        "sm" -> if (goldSrc) null else sourceMod(args)
        "meta" -> if (goldSrc) null else metamod(args)
        "amxx" -> if (goldSrc) amxModX(args) else null
        else -> null
    }

    private fun words(args: String): Pair<String, String> {
        val sub = args.substringBefore(' ')
        return sub to args.substringAfter(' ', "").trim().trim('"')
    }

    // A plugin is named by its number in the list, its file or its file without extension
    private fun <T> MutableList<T>.find(target: String, file: (T) -> String): T? =
        target.toIntOrNull()?.let { getOrNull(it - 1) }
            ?: firstOrNull { file(it) == target || file(it).substringBeforeLast('.') == target }

    private fun sourceMod(args: String): String {
        val (sub, rest) = words(args)
        val (action, target) = words(rest)
        return when (sub) {
            "version" -> " SourceMod Version Information:\n    SourceMod Version: 1.11.0.6911\n" +
                "    SourcePawn Engine: 1.11.0.6911, jit-x86 (build 1.11.0.6911)\n    SourcePawn API: v1 = 5, v2 = 16\n" +
                "    Compiled on: Jul 23 2022 17:54:17\n    Built from: https://github.com/alliedmodders/sourcemod/commit/4eb4a7d\n" +
                "    Build ID: 6911:4eb4a7d\n    http://www.sourcemod.net/\n"
            "plugins" -> smPluginsCommand(action, target)
            "exts" -> smExtensionsCommand(action, target)
            "cvars", "cmds" -> {
                val plugin = smPlugins.find(target = rest.trim('"')) { it.file }
                    ?: return "[SM] Plugin ${rest.trim('"')} is not loaded."
                if (sub == "cvars") "[SM] Listing ${plugin.variables.size} convars for: ${plugin.title}\n" +
                    "  [Name]                           [Value]\n" +
                    plugin.variables.keys.joinToString("") { "  ${it.padEnd(32)} ${variables[it]}\n" }
                else "[SM] Listing ${plugin.commands.size} commands for: ${plugin.title}\n" +
                    "  [Name]            [Type]   [Help]\n" +
                    plugin.commands.joinToString("") { "  ${it.padEnd(17)} admin    $it\n" }
            }
            else -> "[SM] Usage: sm <command> [arguments]"
        }
    }

    private fun smPluginsCommand(action: String, target: String): String = when (action) {
        "list" -> "[SM] Listing ${smPlugins.size} plugins:\n" + smPlugins.withIndex().joinToString("") { (i, p) ->
            "  %02d %s\"%s\" (%s) by %s\n".format(i + 1, if (p.paused) "<Paused> " else "", p.title, p.version, p.author)
        }
        "info" -> smPlugins.find(target) { it.file }?.let {
            "  Filename: ${it.file}\n  Title: ${it.title} (${it.description})\n  Author: ${it.author}\n" +
                "  Version: ${it.version}\n  URL: http://www.sourcemod.net/\n  Status: ${if (it.paused) "paused" else "running"}\n"
        } ?: "[SM] Plugin $target is not loaded."
        "load" -> when {
            smPlugins.any { it.file == target || it.file == "$target.smx" } -> "[SM] Plugin $target is already loaded."
            else -> smKnown.firstOrNull { it.file == target || it.file == "$target.smx" }?.let {
                smPlugins += it
                register(it)
                "[SM] Loaded plugin ${it.file} successfully."
            } ?: "[SM] Plugin $target failed to load: Unable to open file."
        }
        "unload" -> smPlugins.find(target) { it.file }?.let {
            smPlugins.remove(it)
            unregister(it)
            "[SM] Plugin ${it.title} unloaded successfully."
        } ?: "[SM] Plugin $target is not loaded."
        "reload" -> smPlugins.find(target) { it.file }?.let {
            // A reload only clears the pause flag. SourceMod instead unloads the plugin and loads
            // its file again.
            it.paused = false
            "[SM] Plugin ${it.title} reloaded successfully."
        } ?: "[SM] Plugin $target is not loaded."
        "unload_all" -> {
            smPlugins.forEach { unregister(it) }
            smPlugins.clear()
            "[SM] All plugins have been unloaded."
        }
        "refresh" -> {
            smKnown.filter { it !in smPlugins }.forEach { smPlugins += it; register(it) }
            "[SM] The plugin list has been refreshed and reloaded."
        }
        else -> "[SM] Usage: sm plugins <list|info|load|unload|reload|unload_all|refresh>"
    }

    private fun smExtensionsCommand(action: String, target: String): String = when (action) {
        "list" -> "[SM] Displaying ${smExtensions.size} extensions:\n" + smExtensions.withIndex().joinToString("") { (i, e) ->
            "[%02d] %s (%s): %s\n".format(i + 1, e.name, e.version, e.description)
        }
        "info" -> smExtensions.find(target) { it.file }?.let {
            " File: ${it.file}\n Loaded: Yes (version ${it.version})\n Name: ${it.name} (${it.description})\n Author: AlliedModders LLC\n"
        } ?: "[SM] Extension $target is not loaded."
        "unload" -> smExtensions.find(target) { it.file }?.let {
            // Nothing brings an unloaded extension back: "sm exts load" always answers that the
            // file was not found, where SourceMod would load the file again.
            smExtensions.remove(it)
            "[SM] Extension ${it.file} is now unloaded."
        } ?: "[SM] Extension $target is not loaded."
        "reload" -> smExtensions.find(target) { it.file }?.let { "[SM] Extension ${it.file} is now reloaded." }
            ?: "[SM] Extension $target is not loaded."
        "load" -> "[SM] Extension $target failed to load: file not found."
        else -> "[SM] Usage: sm exts <list|info|load|unload|reload>"
    }

    private fun metamod(args: String): String {
        val (sub, rest) = words(args)
        val plugin = metaPlugins.find(rest) { it.file }
        // "refresh" only answers and leaves metaPlugins unchanged, and "retry" never loads
        // anything. Metamod:Source reparses its plugin list on refresh and retries a failed plugin
        // on retry.
        return when (sub) {
            "version" -> " Metamod:Source version 1.11.0-dev+1145\n Built from: https://github.com/alliedmodders/metamod-source/commit/b6a47d4\n" +
                " Build ID: 1145:b6a47d4\n Loaded As: Valve Server Plugin\n Compiled on: Jul 23 2022 17:54:17\n" +
                " Plugin interface version: 16:14\n SourceHook version: 5:5\n http://www.metamodsource.net/\n"
            "list" -> "Listing ${metaPlugins.size} plugins:\n" + metaPlugins.withIndex().joinToString("") { (i, p) ->
                "  [%02d] %s%s (%s) by %s\n".format(i + 1, if (p.paused) "<PAUSED> " else "", p.title, p.version, p.author)
            }
            "info" -> plugin?.let {
                "  Plugin $rest is ${if (it.paused) "paused" else "running"}.\n" +
                    "  Name: \"${it.title}\" by ${it.author}\n  Version: ${it.version}\n  File: ${it.file}\n"
            } ?: "Plugin $rest not found."
            "pause", "unpause" -> plugin?.let {
                it.paused = sub == "pause"
                "Plugin $rest has been ${sub}d."
            } ?: "Plugin $rest not found."
            "retry" -> plugin?.let { "Plugin $rest is already running." } ?: "Plugin $rest not found."
            "unload", "force_unload" -> plugin?.let {
                // Removing a plugin here, SourceMod included, leaves smPlugins, smExtensions and
                // the variables as they were, and "clear" does the same. On a real server,
                // unloading sourcemod_mm takes SourceMod and all its plugins down with it.
                metaPlugins.remove(it)
                "Plugin $rest unloaded."
            } ?: "Plugin $rest not found."
            "load" -> metaKnown.firstOrNull { it.file == rest && it !in metaPlugins }?.let {
                metaPlugins += it
                "Plugin \"${it.title}\" loaded with id ${metaPlugins.size}."
            } ?: "Failed to load plugin $rest (file not found)."
            "clear" -> {
                metaPlugins.clear()
                "All plugins unloaded."
            }
            "refresh" -> "Plugins refreshed."
            else -> "Metamod:Source Menu\nusage: meta <command> [arguments]"
        }
    }

    private fun amxModX(args: String): String {
        val (sub, rest) = words(args)
        return when (sub) {
            "version" -> "AMX Mod X 1.9.0.5271 (http://www.amxmodx.org)\nAuthors:\n\tDavid \"BAILOPAN\" Anderson\n" +
                "Compiled: Dec  3 2021 15:54:56\nBuilt from: https://github.com/alliedmodders/amxmodx/commit/ff2fc7b\n" +
                "Build ID: 5271:ff2fc7b\nCore mode: JIT+ASM32\n"
            "plugins", "list" -> "Currently loaded plugins:\n       name                    version     author            file             status   \n" +
                amxPlugins.withIndex().joinToString("") { (i, p) ->
                    " [%3d] %-23s %-11s %-17s %-16s %-8s\n".format(i + 1, p.title, p.version, p.author, p.file, if (p.paused) "paused" else "running")
                } + "${amxPlugins.size} plugins, ${amxPlugins.count { !it.paused }} running\n"
            "modules" -> "Currently loaded modules:\n       name                    version     author            status   \n" +
                " [  1] FakeMeta                1.9.0.5271  AMX Mod X Dev Team  running  \n1 modules, 1 correct\n"
            "cvars" -> "Registered cvars:\n       NAME                   VALUE                PLUGIN\n" +
                amxPlugins.flatMap { p -> p.variables.keys.map { it to p } }.withIndex().joinToString("") { (i, v) ->
                    " [%3d] %-22s %-20s %s\n".format(i + 1, v.first, variables[v.first] ?: v.second.variables[v.first], v.second.file)
                }
            "cmds" -> "Registered commands:\n       NAME                   ACCESS   PLUGIN\n" +
                amxPlugins.flatMap { p -> p.commands.map { it to p } }.withIndex().joinToString("") { (i, c) ->
                    " [%3d] %-22s %-8s %s\n".format(i + 1, c.first, "d", c.second.file)
                }
            "pause", "unpause" -> amxPlugins.find(rest) { it.file }?.let {
                it.paused = sub == "pause"
                "${if (it.paused) "Paused" else "Unpaused"} plugin \"${it.file}\""
            } ?: "Couldn't find plugin matching \"$rest\""
            else -> "Usage: amxx < command > [ argument ]"
        }
    }
}
