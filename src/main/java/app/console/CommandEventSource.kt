/*
 * Base for command sources that deliver events to registered listeners synchronously on the
 * caller's thread. Events fall into messages (text or a string resource), results (errors) and
 * state changes.
 */
package app.console

import ru.renrilin.gscp.R

abstract class CommandEventSource {

    val listeners = ArrayList<CommandEventSource.Listener>()

    /**
     * Listeners are called in the order they were added, and only those in the list at call time
     * receive the event.
     */
    fun emit(e: CommandEvent) = listeners.forEach { it.onEvent(e) }

    abstract fun sendWithDefault(defCommand: String)

    abstract fun send(command: String)

    interface Listener {
        fun onEvent(e: CommandEvent)
    }

    sealed class CommandEvent {
        sealed class ResultEvent : CommandEvent()
        sealed class MessageEvent : CommandEvent()
        data class OutputText(val text: String) : MessageEvent()
        /**
         * The default msg is a string resource id, used when a command produced no text.
         */
        data class OutputMessage(val msg: Int = R.string.srvctrl_console_sended) : MessageEvent()
        data class ErrorException(val exception: Throwable) : ResultEvent()
        data class ErrorMessage(val msg: Int) : ResultEvent()
        data class StateChange(val state: Enum<*>) : CommandEvent()
    }
}
