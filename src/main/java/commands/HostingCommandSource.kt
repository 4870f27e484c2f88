package commands

import app.console.BaseCommandHandler
import app.console.CommandEventSource.CommandEvent.ErrorException
import app.console.CommandEventSource.CommandEvent.OutputMessage
import app.console.CommandEventSource.CommandEvent.OutputText
import app.hosting.HostingServerController
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException

/**
 * Console of a Pterodactyl server over the panel's websocket. The socket address, its token and
 * the Origin it expects come from HostingServerController.getConnectionInfo; the socket is opened
 * on the first load or send and re-authenticated when the panel says the token expires.
 */
class HostingCommandSource(private val controller: HostingServerController) : BaseCommandHandler() {

    private val client = lazy { OkHttpClient() }
    private val lines = mutableListOf<String>()

    @Volatile
    private var socket: WebSocket? = null

    override val isCached: Boolean
        get() = true

    override fun load() {
        runCatching {
            connect()
            lines.joinToString("\n")
        }.onSuccess {
            if (it.isNotEmpty()) emit(OutputText(it))
        }.onFailure {
            emit(ErrorException(it))
        }
    }

    override fun sendWithDefault(defCommand: String) {
        send(defCommand)
    }

    override fun send(command: String) {
        runCatching {
            val sent = connect().send(message("send command", command))
            if (!sent) throw HostingException("Console is not connected")
        }.onSuccess {
            emit(OutputMessage())
        }.onFailure {
            emit(ErrorException(it))
        }
    }

    @Synchronized
    private fun connect(): WebSocket {
        socket?.let { return it }
        val (origin, token, address) = controller.getConnectionInfo()
        val request = Request.Builder()
            .url(address)
            .header("Origin", origin)
            .build()
        return client.value.newWebSocket(request, Listener(token)).also { socket = it }
    }

    private fun message(event: String, arg: String?): String = JsonObject().apply {
        addProperty("event", event)
        add("args", JsonArray().apply { add(arg) })
    }.toString()

    private inner class Listener(private val token: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            webSocket.send(message("auth", token))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val json = JsonParser.parseString(text).asJsonObject
            val args = json.getAsJsonArray("args")
            val arg = args?.firstOrNull()?.takeUnless { it.isJsonNull }?.asString
            when (json.get("event")?.asString) {
                // Once authenticated, the panel is asked for the log it already holds.
                "auth success" -> webSocket.send(message("send logs", null))
                "console output" -> arg?.let {
                    lines.add(it)
                    emit(OutputText(lines.joinToString("\n")))
                }
                // A fresh token is fetched from the panel for the same socket.
                "token expiring", "token expired" -> runCatching {
                    webSocket.send(message("auth", controller.getConnectionInfo().second))
                }.onFailure { emit(ErrorException(it)) }
                "jwt error", "daemon error" -> emit(ErrorException(HostingException(arg ?: "")))
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (socket === webSocket) socket = null
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (socket === webSocket) socket = null
            emit(ErrorException(t))
        }
    }
}
