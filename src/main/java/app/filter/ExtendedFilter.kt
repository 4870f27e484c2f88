/*
 * Accepts source kinds with ordinal 0, 5 or 6, plus FilterBase's ordinal 7; for example, ordinal 3
 * falls through to the base and is rejected.
 */
package app.filter

import app.hosting.HostingSessionBase
import app.server2.SourceKind
import kotlin.reflect.KClass

class ExtendedFilter(hostImpl: KClass<out HostingSessionBase<*>>) : FilterBase(hostImpl) {
    // Matched by SourceKind ordinal.
    override fun accepts(source: SourceKind): Boolean {
        return when (source.ordinal) {
            0, 5, 6 -> true
            else -> super.accepts(source)
        }
    }
}
