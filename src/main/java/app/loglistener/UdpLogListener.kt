/*
 * Receives log lines over UDP after a staged startup. start runs the status, network, Wi-Fi,
 * public IP and port steps in order, stores ipAddress and port, then calls startSending. listen
 * binds that port and turns each datagram into a LogEvent until state leaves LISTENING. Subclasses
 * supply the send hooks and the packet framing.
 */
package app.loglistener

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import ru.renrilin.gscp.R

abstract class UdpLogListener : LogListener() {

	var sending = false
	var ipAddress: String? = null
	var port: Int? = null

	abstract fun startSending()
	abstract fun stopSending()
	abstract val markerByte: Byte
	abstract val prefixLength: Int
	abstract val suffixLength: Int

	override fun disableSending() {
		if (sending) {
			log(LogEvent.InfoEvent(R.string.listener_log_info_disabling_sending))
			try {
				// If stopSending throws, sending stays true, so a later disableSending call tries
				// again.
				stopSending()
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
		// state is rechecked after every step; once it is no longer STARTING, start returns false
		// without logging an error.
		if (state.get() != ListenerState.STARTING) return false

		log(LogEvent.InfoEvent(R.string.listener_log_info_checking_network))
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

		log(LogEvent.InfoEvent(R.string.listener_log_info_finding_ip))
		ipAddress = checks.publicIp()
		if (ipAddress == null) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_public_ip))
			return false
		}
		if (state.get() != ListenerState.STARTING) return false

		// The returned port may be null; listen then throws at port!! and its outer catch sets
		// STOPPED.
		port = checks.portOpener.open(
			isTcp = false,
			isSend = true,
			onPortOpening = { log(LogEvent.InfoEvent(R.string.listener_log_info_opening_port)) },
			onPortError = {
				log(
					LogEvent.ErrorEvent(
						R.string.listener_log_error_opening_port,
						arrayOf(if (!it.isNullOrEmpty()) ":\n$it" else "")
					)
				)
				log(LogEvent.WarningEvent())
			},
		)
		if (state.get() != ListenerState.STARTING) return false

		log(LogEvent.InfoEvent(R.string.listener_log_info_enabling_sending))
		return try {
			sending = true
			startSending()
			true
		} catch (e: Exception) {
			log(LogEvent.ErrorEvent(R.string.listener_log_error_listening_add, null, e))
			log(LogEvent.MessageEvent("Exception: $e"))
			false
		}
	}

	override fun listen(): Unit = state.let { state ->
		try {
			val socket = DatagramSocket(port!!)
			socket.use {
				it.broadcast = true
				// The one-second timeout lets the loop recheck state even when no packets arrive;
				// the timeout exception is ignored below.
				it.soTimeout = 1000
				it.reuseAddress = true
				val buf = ByteArray(1400)
				val packet = DatagramPacket(buf, buf.size)
				val utf8 = Charset.forName("UTF-8")
				log(LogEvent.MessageEvent("Listening on $ipAddress:$port..."))
				while (state.get() == ListenerState.LISTENING) try {
					socket.receive(packet)
					val offset = prefixLength
					// Example: prefixLength 5, suffixLength 2 and a 50-byte packet give 43 bytes
					// of text starting at byte 5; a negative len sends the packet to the warning
					// branch.
					val len = packet.length - (prefixLength + suffixLength)
					// log packet: four 0xFF bytes followed by the marker byte
					if (packet.length >= 5
						&& buf[0] == 0xFF.toByte() && buf[1] == 0xFF.toByte() && buf[2] == 0xFF.toByte()
						&& buf[3] == 0xFF.toByte()
						&& buf[4] == markerByte
						&& offset >= 0 && len >= 0
					) {
						val line = String(buf, offset, len, utf8)
						if (line.isNotBlank()) {
							val entry = try {
								parseLogLine(line)
							} catch (e: IndexOutOfBoundsException) {
								null
							}
							if (entry != null) {
								log(entry)
							} else {
								log(LogEvent.WarningEvent(R.string.listener_log_warm_invalid_packet, arrayOf("${buf[4]}: $line")))
							}
						}
					} else {
						val line = String(buf, 0, packet.length, utf8)
						log(LogEvent.WarningEvent(R.string.listener_log_warm_invalid_packet, arrayOf("${buf[4]}: $line")))
					}
					// reset the length so the next packet can fill the whole buffer
					packet.length = buf.size
				} catch (e: SocketTimeoutException) {
					// ignore
				} catch (e: IOException) {
					// Other I/O errors are logged and receiving continues.
					log(LogEvent.MessageEvent("Exception occurred while listening: $e"))
				}
				log(LogEvent.MessageEvent("Log listener finished"))
			}
		} catch (e: Exception) {
			// Socket setup failures, such as a null port, land here rather than in the loop's
			// catches; state becomes STOPPED.
			log(LogEvent.ErrorEvent(R.string.listener_log_error_while_listening, null, e))
			log(LogEvent.MessageEvent("Exception: $e"))
			state.set(ListenerState.STOPPED)
		}
	}

	companion object {

		/**
		 * Example: "L 08/26/2023 - 18:55:45: hi" becomes "08/26/2023", "18:55:45", "hi" by turning
		 * the first " - " and the first ": " into separators, giving LogEntry("hi", "08/26/2023",
		 * "18:55:45"). Newlines are flattened first so the text cannot forge a separator; fewer
		 * than three parts throw IndexOutOfBoundsException.
		 */
		fun parseLogLine(line: String): LogEvent.LogEntry =
			line.substringAfter('L').trim()
				.replace("\n", " ")
				.replaceFirst(" - ", "\n\t\n")
				.replaceFirst(": ", "\n\t\n")
				.split("\n\t\n")
				.let { LogEvent.LogEntry(it[2], it[0], it[1]) }
	}
}
