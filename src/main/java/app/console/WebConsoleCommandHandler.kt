package app.console

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.WebSocket

/**
 * A hosting panel's web console on JSON messages, each an event with its arguments (the events of
 * Pterodactyl's server websocket): the socket's address, the Origin it expects and the token it is
 * opened with come from the settings, read on each connect.
 */
open class WebConsoleCommandHandler(val settings: Settings) : WebSocketCommandHandler() {

    /** The console's origin, socket address and token, in that order. */
    fun interface Settings {
        fun current(): Triple<String, String, String>
    }

    @Volatile
    var token: String? = null
    val json = lazy { Gson() }
    @Volatile
    var consoleRequested = false
    val lines: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    @Volatile
    var output: String? = null

    fun sendRequest(socket: WebSocket, type: Message.MessageType, arg: String? = null) {
        socket.send(json.value.toJson(Message(type, listOfNotNull(arg))))
    }

    class Message(private val event: MessageType?, private val args: List<String>?) {

        fun type() = event

        fun lines() = args

        enum class MessageType {
            @SerializedName("auth") AUTH_REQUEST,
            @SerializedName("token expiring") AUTH_REQUEST_PROCESSED,
            @SerializedName("send logs") CONSOLE_REQUEST,
            @SerializedName("auth success") CONSOLE_REQUEST_APPROVED,
            @SerializedName("console output") CONSOLE_SEND_LINES,
            @SerializedName("send command") CONSOLE_COMMAND,
            @SerializedName("token expired") BALANCER_DOWN,
            @SerializedName("jwt error") EXCEPTION
        }
    }
}
