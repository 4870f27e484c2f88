package app.filter

import app.hosting.HostingSessionBase
import app.server2.SourceKind
import kotlin.reflect.KClass

abstract class FilterBase(hostImpl: KClass<out HostingSessionBase<*>>) {
    val myHost: KClass<out HostingSessionBase<*>> = hostImpl

    /** The panel's session class, under the name the supported hostings list reads. */
    val host: KClass<out HostingSessionBase<*>> get() = myHost

    // Source kinds are matched by ordinal; by default only the last one is accepted.
    open fun accepts(source: SourceKind): Boolean {
        // Ordinal-based, so reordering SourceKind constants silently changes which kinds pass.
        return when (source.ordinal) {
            7 -> true
            else -> false
        }
    }
}
