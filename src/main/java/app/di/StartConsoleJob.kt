/*
 * Starts the console's component through a guarded sequence of states. INIT or STOPPED moves to
 * STARTING, then the start checks run. If they pass, the state is set to STARTED before onStarted
 * runs. Failed checks, or an exception from onStarted, leave the component STOPPED, and the
 * exception is also emitted as an error event.
 */
package app.di

import app.console.BaseAsyncConsoleComponent
import app.console.BaseAsyncConsoleComponent.State
import app.console.ConsoleComponent
import app.server2.ServerStatus
import app.ui.util.ConnectionUtils

internal class StartConsoleJob(
    private val console: Console
) {
    operator fun invoke() {
        // The cast throws if the component is not a BaseAsyncConsoleComponent.
        val c = console.consoleComponent as BaseAsyncConsoleComponent
        // The checks are lambdas, so server status and connectivity are read only when the
        // component calls them.
        val checks = BaseAsyncConsoleComponent.StartChecks(
            isServerRunning = { console.serverClient.entityState.server.status == ServerStatus.ONLINE },
            isInternetConnected = {
                ConnectionUtils.isConnected(
                    console.context,
                    ConnectionUtils.ConnectionType.ANY
                )
            }
        )
        // Only a component that is new or stopped gets started
        if (c.state != State.INIT && c.state != State.STOPPED) {
            c.state
        } else {
            // This is set before the checks, so a second call made while they run sees STARTING
            // and does nothing.
            c.state = State.STARTING
            if (c.runStartChecks(checks)) {
                // Start only if the state is still STARTING after the checks
                if (c.state == State.STARTING) {
                    c.state = State.STARTED
                    try {
                        c.onStarted()
                    } catch (e: Exception) {
                        c.state = State.STOPPED
                        c.emitEvent(ConsoleComponent.Event.Error(e))
                    }
                }
            } else {
                c.state = State.STOPPED
            }
        }
    }
}
