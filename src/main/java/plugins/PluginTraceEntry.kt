package plugins

/**
 * One step of a call's plugin trace (PluginsTrace): the plugin and the handler of it that ran.
 */
data class PluginTraceEntry(val pluginName: String, val handler: String)
