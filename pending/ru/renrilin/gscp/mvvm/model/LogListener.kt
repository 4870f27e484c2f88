/*
 * Listens on a UDP socket for game server log lines and forwards their text to a ListenCallback.
 * listen() keeps receiving while the shared state counter is 0, so other code must set state to 0
 * before calling it and set it nonzero to stop. Both the callback and the state are set from
 * outside. loadPage fetches a URL through WebPageLoader. The ResultListener side ignores results
 * and shows a fixed error message on failure.
 */
package ru.renrilin.gscp.mvvm.model

import android.content.Context
import android.os.Build
import callback.ResultListener
import client.ServerClient
import config.RemoteConfig
import lookup.LookupResult
import prefs.SettingsPrefs
import ru.renrilin.gscp.R
import ui.ViewAccessibility
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import web.ErrorNames
import web.WebPageLoader

// Receives log lines from a game server over UDP and passes them to the callback
class LogListener(
	val context: Context,
	val serverClient: ServerClient,
	val remoteConfig: RemoteConfig,
	val webPageLoader: WebPageLoader,
	settingsPrefs: SettingsPrefs
) : ResultListener<LookupResult> {

	enum class ListenerState {
		RUNNING, DISABLED
	}

	/**
	 * Each stage carries the string resource id of its display text in messageId.
	 */
	enum class ListenStage(val messageId: Int) {
		NETWORK(R.string.listener_stage_network),
		FINDIP(R.string.listener_stage_findip),
		RCONREQ(R.string.listener_stage_rconreq),
		LISTENING(R.string.listener_stage_listening)
	}

	interface ListenCallback {
		fun onState(state: ListenerState)
		fun onStage(stage: ListenStage)
		fun onMessage(message: String)
	}

	/**
	 * The exception message is the name ErrorNames gives the code, and the raw code is kept in
	 * errorCode.
	 */
	class ListenException(error: Int) : Exception(ErrorNames.nameOf(error)) {
		val errorCode: Int = error
	}

	/**
	 * Read once at construction, so later changes in the settings are not picked up here.
	 */
	var port: Int = settingsPrefs.readPort()

	var cachedHost: String? = null
	var callback: ListenCallback? = null

	// 0 while listening
	var state: AtomicInteger = AtomicInteger(1)


	fun loadPage(url: String): String {
		var url = url

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			url = url.replace("https", "http", false)
		}

		return webPageLoader.load(url);
	}


	@Throws(SocketException::class)
	fun listen(sock: DatagramSocket) {
		sock.setBroadcast(true)
		// With the one-second timeout, receive returns regularly so the loop can recheck state. A
		// stop request takes effect within about a second.
		sock.setSoTimeout(1000)
		sock.setReuseAddress(true)

		// some big buffer to receive the message
		val msgBuffer = ByteArray(1400)
		// One packet is reused for every receive, so its length must be restored after each
		// datagram.
		val msg = DatagramPacket(msgBuffer, msgBuffer.size)

		sock.localAddress.hostName
		sock.localPort
		while (state.get() == 0) {
			try {
				sock.receive(msg)

				// a 0xFFFFFFFF header followed by 'R' or 'l' marks a log line
				if (msg.length >= 5 && msgBuffer[0].toInt() == -1 && msgBuffer[1].toInt() == -1 && msgBuffer[2].toInt() == -1 && msgBuffer[3].toInt() == -1 && (msgBuffer[4].toInt() == 0x52 || msgBuffer[4].toInt() == 0x6C)) {
					// The text starts after the 5 header bytes, so a 12-byte packet gives 7 bytes
					// of UTF-8 text.
					val str = String(msgBuffer, 5, msg.length - 5, charset("UTF-8"))

					if (callback != null) {
						callback!!.onMessage(str)
					}
				} else {
					String(msgBuffer, 0, msg.length, charset("UTF-8"))
					Objects.toString(msg.socketAddress)
				}

				// reset length
				msg.length = msgBuffer.size
			} catch (e: SocketTimeoutException) {
			} catch (e: IOException) {
				e.toString()
			}

		}
	}

	override fun onError(e: Throwable) {
		// The throwable is ignored, and every error shows the same bad_file message.
		ViewAccessibility.show(context, 4, R.string.bad_file)
	}

	override fun onResult(data: LookupResult?) {
	}
}
