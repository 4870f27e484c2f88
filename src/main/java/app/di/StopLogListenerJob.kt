package app.di

import app.loglistener.LogListener.ListenerState
import app.loglistener.LogListener.LogEvent

class StopLogListenerJob(
    listener: LogListener,
) {
    private val listener = listener

    fun run() {
        val component = listener.listener

        // A listener that stopped on its own (an error while listening) may still have the server
        // sending here, so the server is told to stop in any state; a null state throws here.
        if (component.state.get()!! != ListenerState.STARTING
            && component.state.get()!! != ListenerState.LISTENING
        ) {
            component.stopInternal()
        }

        if (component.state.get() == ListenerState.STARTING
            || component.state.get() == ListenerState.LISTENING
        ) {
            // STOPPING is set before stopInternal and STOPPED only after it returns, so a throw
            // from stopInternal leaves the state at STOPPING.
            component.state.set(ListenerState.STOPPING)
            component.stopInternal()
            component.state.set(ListenerState.STOPPED)

            component.emit(LogEvent.MessageEvent("Log listener stopped"))
        } else if (component.state.get() == ListenerState.STOPPING) {
            component.emit(LogEvent.MessageEvent("Log listener is still stopping"))
        } else {
            component.emit(LogEvent.MessageEvent("Log listener already stopped"))
        }

        if (listener.supnpLogEnabled) {
            // failures while releasing the ports are ignored
            try {
                val enableTcp = listener.tcpEnabled

                // With neither protocol enabled, this throw lands in the outer catch, so nothing
                // is listened on or stopped.
                if (!enableTcp && !listener.udpEnabled) {
                    throw IllegalStateException("No protocol selected")
                }

                val port = listener.port
                val server = listener.serverHost

                try {
                    if (enableTcp) {
                        server.listen(port, "TCP")
                    }
                    if (listener.udpEnabled) {
                        server.listen(port, "UDP")
                    }
                    server.stop()
                } catch (e: Exception) {
                }

            } catch (e: Exception) {
            }
        }

    }
}
