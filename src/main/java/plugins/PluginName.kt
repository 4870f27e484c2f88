/*
 * Carries a plugin name in a coroutine context under the single KEY, so a context holds at most
 * one. Equality and hash use only pluginName, so elements with the same name are equal.
 */
package plugins

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PluginName(@JvmField val pluginName: String):AbstractCoroutineContextElement(KEY) {
	override fun equals(other: Any?):Boolean {
		if (this === other) return true
		if (other !is PluginName) return false
		if (pluginName != other.pluginName) return false
		return true
	}
	
	override fun hashCode():Int {
		return pluginName.hashCode()
	}
	
	override fun toString():String {
		return "PluginName($pluginName)"
	}
	companion object {
		@JvmField
		val KEY = object : CoroutineContext.Key<PluginName> {
		}
	}
}
