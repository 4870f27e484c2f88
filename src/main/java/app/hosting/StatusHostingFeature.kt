package app.hosting

import app.server2.ServerStatus

interface StatusHostingFeature {
    /** Null when the panel reports a state that maps to none. */
    val status: ServerStatus?
}
