/*
 * Runs a console over an OkHttp WebSocket and relies on the WebConsoleCommandHandler subclass for
 * settings, the token, JSON parsing, the line buffer and request sending. connect reads origin,
 * address and token from the current settings, opens the socket, stores it and then blocks its
 * thread until disconnect clears it. The listener authenticates on open, requests the console once
 * approval arrives and appends received lines. It emits the whole accumulated output each time,
 * and calls reset on failure or on balancer-down or exception messages. send needs a stored socket
 * and otherwise emits an ErrorMessage.
 */
package app.console

import app.console.CommandEventSource.CommandEvent
import app.console.WebConsoleCommandHandler.Message
import app.console.WebConsoleCommandHandler.Message.MessageType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ru.renrilin.gscp.R
import java.util.concurrent.atomic.AtomicReference

abstract class WebSocketCommandHandler : CommandHandler() {

    /**
     * The HTTP client is created on the first connect and reused by later ones.
     */
    private val clientHolder = lazy { OkHttpClient() }
    private val socket = AtomicReference<WebSocket>()

    override fun connect() {
        val socket = socket
        val client = clientHolder.value
        // connection settings and the session token live in the concrete console handler
        val handler = this as WebConsoleCommandHandler
        val rSettings = handler.settings.current()
        val rOrigin = rSettings.first
        val rAddr = rSettings.second
        // The token is kept on the handler so onOpen can send it in the first AUTH_REQUEST.
        handler.token = rSettings.third

        val request = Request.Builder().url(rAddr).header("Origin", rOrigin).build()
        val webSocket = client.newWebSocket(request, listener)

        // Message callbacks read the socket from this field; any that run before this set find null and
        // send nothing.
        this.socket.set(webSocket)

        // block until disconnect() clears the socket
        while (socket.get() != null) Thread.sleep(100)
    }

    override fun disconnect() {
        // Closes with the normal closure code 1000 before clearing the socket, which also ends the
        // wait loop in connect.
        socket.get()
                ?.close(1000, null)
        socket.set(null)
    }

    /**
     * A command goes out on the open socket; its output arrives with the console's lines. Before
     * the console is connected there is nothing to send it on.
     */
    override fun send(command: String) {
        val socket = socket.get() ?: return emit(CommandEvent.ErrorMessage(R.string.parsed_error_conn))
        (this as WebConsoleCommandHandler).sendRequest(socket, MessageType.CONSOLE_COMMAND, command)
        // The OutputMessage is emitted right after sending, without waiting for a reply.
        emit(CommandEvent.OutputMessage())
    }

    override fun sendWithDefault(defCommand: String) = send(defCommand)

    private val listener: WebSocketListener =
            object : WebSocketListener() {

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    val handler = this@WebSocketCommandHandler as WebConsoleCommandHandler
                    webSocket.let {
                        handler.sendRequest(
                                it,
                                MessageType.AUTH_REQUEST,
                                handler.token
                        )
                    }
                }

                override fun onFailure(webSocket: WebSocket, error: Throwable, response: Response?) {
                    // reset runs before listeners get the error event.
                    reset()
                    emit(CommandEvent.ErrorException(error))
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val handler = this@WebSocketCommandHandler as WebConsoleCommandHandler
                    val message = handler.json.value.fromJson(text, Message::class.java)

                    when (message.type()) {
                        MessageType.BALANCER_DOWN,
                        MessageType.EXCEPTION -> reset()
                        MessageType.CONSOLE_REQUEST_APPROVED -> {
                            // The flag lets CONSOLE_REQUEST go out only once while it stays set,
                            // even if approval arrives again.
                            if (!handler.consoleRequested) {
                                handler.consoleRequested = true
                                socket.get()?.let {
                                    handler.sendRequest(it, MessageType.CONSOLE_REQUEST)
                                }
                            }
                        }
                        MessageType.CONSOLE_SEND_LINES -> message.lines()?.let {
                            handler.lines.addAll(it)
                            // Lines accumulate across messages, so each event carries the full
                            // history: after ["a"] and then ["b","c"], the output is "a\nb\nc".
                            val output = handler.lines.joinToString("\n")
                            handler.output = output
                            emit(CommandEvent.OutputText(output))
                        }
                        MessageType.AUTH_REQUEST_PROCESSED -> {
                            // The token is read again from the current settings, not from
                            // handler.token, so a changed token is used.
                            val tkn = handler.settings.current().third
                            socket.get()?.let {
                                handler.sendRequest(
                                        it,
                                        MessageType.AUTH_REQUEST,
                                        tkn
                                )
                            }
                        }
                        else -> message.type()?.name
                    }
                }
            }
}
