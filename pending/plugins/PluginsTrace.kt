package plugins

import rg.a_2
import rg.f_2

// The constructor argument is not used.
class PluginsTrace(ignored: Any?):a_2(KEY) {
	@JvmField
	val plugins: MutableList<PluginTraceEntry> = ArrayList()

	constructor() : this(null)
	
	override fun equals(other: Any?):Boolean {
		if (this === other) return true
		if (other !is PluginsTrace) return false
		// Equality compares list contents. Since plugins is mutable, the hash changes as entries
		// are added, so instances should not be mutated while used as hash keys.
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
		val KEY = object : f_2.c_2<PluginsTrace> {
		}
	}
}
