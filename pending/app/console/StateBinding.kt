/*
 * Holds a handler and a state that starts at INIT, and on construction emits StateChange(INIT) to
 * the handler's listeners.
 */
package app.console

import app.console.CommandEventSource.CommandEvent
import java.util.concurrent.atomic.AtomicReference

class StateBinding(private val listener: CommandHandler) {
    private val state = AtomicReference<CommandHandler.State>(CommandHandler.State.INIT)

    init {
        listener.emit(CommandEvent.StateChange(CommandHandler.State.INIT))
    }
}
