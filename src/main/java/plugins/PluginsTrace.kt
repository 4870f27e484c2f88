/*
 * Holds a mutable list of PluginTraceEntry in a coroutine context under KEY. Equality and hash
 * follow the list's current contents, so they change as entries are added. toString joins the
 * entries.
 */
package plugins

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// The constructor argument is not used.
class PluginsTrace(ignored: Any?):AbstractCoroutineContextElement(KEY) {
	/**
	 * The list starts empty; nothing in this class appends, so callers add entries directly.
	 */
	@JvmField
	val plugins: MutableList<PluginTraceEntry> = ArrayList()

	constructor() : this(null)
	
	override fun equals(other: Any?):Boolean {
		if (this === other) return true
		if (other !is PluginsTrace) return false
		if (plugins != other.plugins) return false
		return true
	}
	
	override fun hashCode():Int {
		return plugins.hashCode()
	}
	
	override fun toString():String {
		return "PluginsTrace(${plugins.joinToString()})"
	}
	companion object {
		@JvmField
		val KEY = object : CoroutineContext.Key<PluginsTrace> {
		}
	}
}
