/*
 * Accepts SourceKind.URL by name and otherwise defers to FilterBase, which accepts only ordinal 7.
 */
package app.filter

import app.hosting.HostingSessionBase
import app.server2.SourceKind
import kotlin.reflect.KClass

class UrlFilter(hostImpl: KClass<out HostingSessionBase<*>>) : FilterBase(hostImpl) {
    override fun accepts(source: SourceKind): Boolean {
        return when (source) {
            SourceKind.URL -> true
            else -> super.accepts(source)
        }
    }
}
