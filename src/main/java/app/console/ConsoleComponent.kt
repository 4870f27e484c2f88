package app.console

/**
 * A console the app keeps open for a server: a command source that reports its failures as events
 * to the same listeners and can be stopped.
 */
abstract class ConsoleComponent : BaseCommandHandler() {

    sealed class Event {
        class Error(val e: Throwable) : Event()
    }

    /** An event reaches the listeners as a command's result does. */
    fun emitEvent(event: Event) = when (event) {
        is Event.Error -> emit(CommandEvent.ErrorException(event.e))
    }

    abstract fun stop()
}
