package app.filter

import app.hosting.HostingSessionBase
import app.server2.SourceKind
import kotlin.reflect.KClass

class RestrictedFilter(hostImpl: KClass<out HostingSessionBase<*>>) : FilterBase(hostImpl) {
    // Matched by SourceKind ordinal; the last kind is rejected here.
    override fun accepts(source: SourceKind): Boolean {
        return when (source.ordinal) {
            0, 1, 2, 3, 4 -> true
            // Needed because the base fallback accepts ordinal 7; ordinals 5 and 6 fall through
            // and are rejected.
            7 -> false
            else -> super.accepts(source)
        }
    }
}
