/*
 * Base for command handlers: load throws UnsupportedFeatureComponentException unless a subclass
 * overrides it, and each subclass reports whether it caches.
 */
package app.console

import ru.renrilin.gscp.mvvm.model.server.exceptions.UnsupportedFeatureComponentException

abstract class BaseCommandHandler : CommandEventSource() {

    open fun load() {
        throw UnsupportedFeatureComponentException()
    }

    abstract val isCached: Boolean
}
