package app.di

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The log listener's port forwarding on the router (UPnP). This build carries no UPnP stack, so
 * [upnp] has no service: the listener marks the server STARTED, and opening a port fails with
 * "UPnP is not available", which the listener reports as a port that was not opened before it goes
 * on listening (the server can still reach this device on a local network).
 */
class LogServer {

    enum class State { INIT, STARTED, STOPPED }

    /** A task that runs on its own scheduler. */
    interface Task : Runnable {
        val scheduler: ExecutorService
    }

    interface NetworkThread {
        fun initialize()
        fun start()
    }

    class Registry<T>(val items: List<T>)

    interface Endpoint : Task {
        val receiver: Any?
    }

    interface Handler {
        val endpoint: Endpoint
    }

    /** A running UPnP control point: its router, network thread, tasks, handlers and channels. */
    interface Service {
        val networkStarted: AtomicBoolean
        val started: AtomicBoolean
        val router: Task
        val networkThread: NetworkThread
        val tasks: Registry<Task>?
        val handlers: Registry<Handler>
        val channels: Registry<Handler>
    }

    class Upnp(val service: Service?)

    val upnp = Upnp(null)

    val state = AtomicReference(State.INIT)

    /** Asks the router to forward [port] over [protocol] ("TCP" or "UDP") to this device. */
    fun openPort(port: Int, protocol: String) {
        val service = upnp.service ?: throw IOException("UPnP is not available")
        check(service.started.get()) { "UPnP service not started" }
    }

    /** Releases the forwarding of [port] over [protocol] that [openPort] asked for. */
    fun listen(port: Int, protocol: String) {
        upnp.service ?: throw IOException("UPnP is not available")
    }

    fun stop() {
        state.set(State.STOPPED)
    }
}
