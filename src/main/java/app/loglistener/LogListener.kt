package app.loglistener

import ru.renrilin.gscp.R
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Receives a game server's log lines and hands each event to the registered listeners.
 * The owner moves state to STARTING, calls start, then LISTENING and notifyListening, which runs
 * the receive loop until the state changes; stopInternal switches the server's sending off.
 */
abstract class LogListener {

	enum class ListenerState {
		INIT, STARTING, LISTENING, STOPPING, STOPPED
	}

	interface Listener {
		fun onLogLine(logLine: LogEvent)
	}

	sealed class LogEvent {
		class InfoEvent(val resId: Int, val args: Array<String>? = null) : LogEvent()

		class ErrorEvent(val resId: Int, val args: Array<String>? = null, val t: Throwable? = null) : LogEvent()

		class ExceptionEvent(val t: Throwable) : LogEvent() {
			val resId: Int = R.string.listener_log_exception
			val args: Array<String> = arrayOf(t.toString())
		}

		class MessageEvent(val message: String) : LogEvent()

		/** A warning: listening went on without something it asked for (the port opened, a valid packet). */
		open class ListeningStoppedEvent(val resId: Int, val args: Array<String>?) : LogEvent()

		class WarningEvent(
			resId: Int = R.string.listener_log_warn_port_not_opened,
			args: Array<String>? = null
		) : ListeningStoppedEvent(resId, args)

		/**
		 * One line of the server's log: its text and the date and time the server wrote before it.
		 */
		data class LogEntry(val text: String, val date: String, val time: String) : LogEvent() {
			val message: String get() = text
			val tag: String? get() = date
			val category: String? get() = time
		}
	}

	/**
	 * Opens the listening port on the router. isSend asks for UDP; the result is the port to listen
	 * on.
	 */
	class PortOpener(
		private val forward: (Boolean, Boolean, () -> Unit, (String?) -> Unit) -> Int
	) {
		fun open(
			isTcp: Boolean,
			isSend: Boolean,
			onPortOpening: () -> Unit,
			onPortError: (String?) -> Unit
		): Int = forward(isTcp, isSend, onPortOpening, onPortError)

		operator fun invoke(
			isTcp: Boolean,
			isSend: Boolean,
			onPortOpening: () -> Unit,
			onPortError: (String?) -> Unit
		): Int = open(isTcp, isSend, onPortOpening, onPortError)
	}

	/**
	 * The checks made before listening: the server is online, a network is connected, Wi-Fi is
	 * there when the Wi-Fi-only mode is on, the device's public IP, and the port forwarding.
	 */
	class StartChecks(
		private val ipv6Available: () -> Boolean,
		private val cellularModeActive: () -> Boolean,
		private val wifiAvailable: () -> Boolean,
		private val wifiModeActive: () -> Boolean,
		private val getMyIpAddress: () -> String?,
		onPortForwarding: (Boolean, Boolean, () -> Unit, (String?) -> Unit) -> Int
	) {
		val portOpener = PortOpener(onPortForwarding)

		fun status(): Boolean = ipv6Available()

		fun network(): Boolean = cellularModeActive()

		fun wifi(): Boolean = !wifiModeActive() || wifiAvailable()

		fun publicIp(): String? = getMyIpAddress()

		/**
		 * The HTTP listener accepts the server's requests on every interface.
		 */
		fun bindAddress(): String = "0.0.0.0"
	}

	val state = AtomicReference(ListenerState.INIT)

	val listeners = CopyOnWriteArrayList<Listener>()

	fun log(event: LogEvent) {
		for (listener in listeners) listener.onLogLine(event)
	}

	fun emit(event: LogEvent) = log(event)

	/**
	 * Asks the server to send its log here; false when a check or the request failed.
	 */
	abstract fun start(checks: StartChecks): Boolean

	/**
	 * Receives log lines while the state stays LISTENING.
	 */
	abstract fun listen()

	abstract fun disableSending()

	fun notifyListening() = listen()

	fun stopInternal() = disableSending()
}
