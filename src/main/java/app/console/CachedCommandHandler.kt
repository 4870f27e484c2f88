/*
 * Answers commands from an optional cache supplier, with a command function as fallback, and
 * reports each outcome as an output or error event instead of throwing to the caller.
 */
package app.console

import app.console.CommandEventSource.CommandEvent.ErrorException
import app.console.CommandEventSource.CommandEvent.OutputMessage
import app.console.CommandEventSource.CommandEvent.OutputText

class CachedCommandHandler(
        private val cache: (() -> String)?,
        private val fallback: (String) -> String?
) : BaseCommandHandler() {

    /**
     * Set once from whether a cache supplier was passed in, so isCached never changes after
     * construction.
     */
    private val cached = cache != null

    override val isCached: Boolean
        get() = cached

    override fun load() {
        runCatching {
            // A missing cache, or a null from it, becomes an IllegalStateException, so the failure
            // branch emits ErrorException.
            cache?.invoke() ?: throw IllegalStateException()
        }.onSuccess {
            emit(OutputText(it))
        }.onFailure {
            emit(ErrorException(it))
        }
    }

    override fun sendWithDefault(defCommand: String) {
        runCatching {
            // The cache wins; the fallback runs with the default command only when the cache is
            // absent or gives null, and both null becomes an error event.
            cache?.invoke() ?: fallback.invoke(defCommand) ?: throw IllegalStateException()
        }.onSuccess {
            emit(OutputText(it))
        }.onFailure {
            emit(ErrorException(it))
        }
    }

    override fun send(command: String) {
        runCatching {
            // The fallback runs first even when a cached value will be emitted instead; its result
            // is used only when the cache gives null.
            val executed = fallback.invoke(command)
            val cached = cache?.invoke()
            if (cached != null) {
                emit(OutputText(cached))
            } else {
                if (executed == null) {
                    throw IllegalStateException()
                }
                // Non-null blank output, such as "  ", emits the default OutputMessage rather than
                // an empty OutputText.
                if (executed.isBlank()) {
                    emit(OutputMessage())
                } else {
                    emit(OutputText(executed))
                }
            }

        }.onFailure {
            emit(ErrorException(it))
        }
    }
}
