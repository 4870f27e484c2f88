package app.filter

import app.hosting.HostingSessionBase
import app.server2.SourceKind
import gh.c_2

abstract class FilterBase(hostImpl: c_2<out HostingSessionBase<*>>) {
    val myHost: c_2<out HostingSessionBase<*>> = hostImpl

    // Source kinds are matched by ordinal; by default only the last one is accepted.
    open fun accepts(source: SourceKind): Boolean {
        // Ordinal-based, so reordering SourceKind constants silently changes which kinds pass.
        return when (source.ordinal) {
            7 -> true
            else -> false
        }
    }
}
