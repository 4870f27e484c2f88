/*
 * Uses FilterBase unchanged, accepting only the source kind with ordinal 7.
 */
package app.filter

import app.hosting.HostingSessionBase
import kotlin.reflect.KClass

class DefaultFilter(hostImpl: KClass<out HostingSessionBase<*>>) : FilterBase(hostImpl)
