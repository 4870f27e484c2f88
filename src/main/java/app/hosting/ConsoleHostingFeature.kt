/*
 * A session implementing this supports CONSOLE by handing out its command source.
 */
package app.hosting

import app.console.CommandEventSource

interface ConsoleHostingFeature {
    fun getConsole(): CommandEventSource
}
