/*
 * Receives log lines over HTTP: start runs status, network and Wi-Fi checks, records the bind
 * address and public IP, gets a port from the port opener, then calls openPort. listen then serves
 * on that address and port with an embedded CIO server until the state changes. Between steps,
 * start checks again that the state is still STARTING and returns false if not. listen needs
 * bindAddress and port from an earlier successful start.
 */
package app.loglistener

import io.ktor.server.engine.EngineConnectorBuilder
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import kotlin.jvm.internal.Ref
import ru.renrilin.gscp.R

abstract class HttpLogListener : LogListener() {
	var sending: Boolean = false

	var bindAddress: String? = null
	var publicIp: String? = null
	var port: Int? = null

	fun buildUrl(): String {
		return "http://$publicIp:$port/gscp-loglistener"
	}

	abstract fun readLogLines(url: String): List<LogEvent.LogEntry>

	abstract fun openPort()
	abstract fun closePort()

	/**
	 * sending is cleared only when closePort returns, so after a failed close a later call tries
	 * again.
	 */
	override fun disableSending() {
		if (sending) {
			log(LogEvent.InfoEvent(R.string.listener_log_info_disabling_sending, null))
			try {
				closePort()
				sending = false
			} catch (e: Exception) {
				log(LogEvent.ExceptionEvent(e))
				log(LogEvent.MessageEvent("Exception: $e"))
			}
		}
	}

	override fun start(checks: StartChecks): Boolean {
		sending = false

		if (!checks.status()) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_status))
			return false
		}

		// Each check may take time, so leaving STARTING meanwhile aborts with false and no log
		// entry.
		if (state.get() != ListenerState.STARTING) return false

		log(LogEvent.InfoEvent(R.string.listener_log_info_checking_network, null))
		if (!checks.network()) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_network))
			return false
		}

		if (state.get() != ListenerState.STARTING) return false
		if (!checks.wifi()) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_wifi))
			return false
		}

		if (state.get() != ListenerState.STARTING) return false
		log(LogEvent.InfoEvent(R.string.listener_log_info_finding_ip, null))
		bindAddress = checks.bindAddress()
		publicIp = checks.publicIp()

		if (publicIp == null) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_public_ip))
			return false
		}

		if (state.get() != ListenerState.STARTING) return false
		// The first callback reports the attempt, the second reports a failure with an optional error text
		port = checks.portOpener.open(true, false, {
			log(LogEvent.InfoEvent(R.string.listener_log_info_opening_port, null))
		}, { error: String? ->
			val errorText = if (error.isNullOrEmpty()) "" else ":\n$error"
			log(LogEvent.ErrorEvent(R.string.listener_log_error_opening_port, arrayOf(errorText)))
			log(LogEvent.WarningEvent())
		})

		if (state.get() != ListenerState.STARTING) return false
		log(LogEvent.InfoEvent(R.string.listener_log_info_enabling_sending, null))
		try {
			sending = true
			openPort()

			return true
		} catch (e: Exception) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_listening_add, null, e))
			log(LogEvent.MessageEvent("Exception: $e"))
			return false
		}
	}

	override fun listen() {
		val state = state

		try {
			// Shared with the module, which may clear it to end the loop below.
			val listeningState = Ref.BooleanRef()
			listeningState.element = true

			val environment = applicationEngineEnvironment {
				modules.add(LogListenerModuleInstaller(this@HttpLogListener, listeningState))

				connectors.add(EngineConnectorBuilder().also {
					it.host = bindAddress!!
					it.port = port!!
				})

				watchPaths = emptyList()
			}

			val engineRunner = embeddedServer(CIO, environment)
			engineRunner.start(wait = false)

			log(LogEvent.MessageEvent("Listening on $publicIp:$port..."))

			// Runs until the listener leaves LISTENING or the module clears the flag
			while (state.get() == ListenerState.LISTENING && listeningState.element) {
				Thread.sleep(500)
			}

			// When the flag is cleared, the stop call is skipped; otherwise stop allows a 1000 ms
			// grace period and a 1000 ms timeout.
			if (listeningState.element)
				engineRunner.stop(1000, 1000)

		} catch (e: Exception) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_while_listening, null, e))
			log(LogEvent.MessageEvent("Exception: $e"))
			// Sets the state reference read at the start of listen, so callers see STOPPED after a
			// failure.
			state.set(ListenerState.STOPPED)
		}
	}
}
