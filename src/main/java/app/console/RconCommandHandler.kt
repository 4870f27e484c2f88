/*
 * Sends each command through the StringFilter and emits the result as text, or the default
 * OutputMessage when the result is blank. Any exception becomes an ErrorException event. Nothing
 * is cached, and the default command is sent like any other command.
 */
package app.console

import gscp.server.moderation.StringFilter
import app.console.CommandEventSource.CommandEvent.ErrorException
import app.console.CommandEventSource.CommandEvent.OutputMessage
import app.console.CommandEventSource.CommandEvent.OutputText

class RconCommandHandler(
        private val rconClient: StringFilter
) : BaseCommandHandler() {

    /**
     * No separate default path exists, so the default command goes through send unchanged.
     */
    override fun sendWithDefault(defCommand: String) {
        send(defCommand)
    }

    override fun send(command: String) {
        runCatching {
            val inputCommand = command
            val executed = rconClient.filter(inputCommand)
            if (!executed.isBlank()) {
                emit(OutputText(executed))
            } else {
                emit(OutputMessage())
            }
        }.onFailure {
            emit(ErrorException(it))
        }
    }

    override val isCached: Boolean
        get() = false
}
