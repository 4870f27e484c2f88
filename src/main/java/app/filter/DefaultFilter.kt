package app.filter

import app.hosting.HostingSessionBase
import gh.c_2

/**
 * Adds no rules of its own, so only ordinal 7 is accepted.
 */
class DefaultFilter(hostImpl: c_2<out HostingSessionBase<*>>) : FilterBase(hostImpl)
