package app.console

import ru.renrilin.gscp.R

/**
 * A console that runs on its own once started (StartConsoleJob): it starts only when its checks
 * pass, and each change of its state reaches the listeners.
 */
abstract class BaseAsyncConsoleComponent : ConsoleComponent() {

    enum class State { INIT, STARTING, STARTED, STOPPED }

    class StartChecks(val isServerRunning: () -> Boolean, val isInternetConnected: () -> Boolean)

    @Volatile
    var state = State.INIT
        set(value) {
            field = value
            emit(CommandEvent.StateChange(value))
        }

    /** A console starts for a running server on a connected device; a failed check says which. */
    fun runStartChecks(checks: StartChecks): Boolean = when {
        !checks.isInternetConnected() -> false.also { emit(CommandEvent.ErrorMessage(R.string.parsed_error_conn)) }
        !checks.isServerRunning() -> false.also { emit(CommandEvent.ErrorMessage(R.string.status_offline)) }
        else -> true
    }

    /** Runs the started console; returns when it ends. */
    abstract fun onStarted()
}
