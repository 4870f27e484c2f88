package app.console

import app.console.CommandEventSource.CommandEvent
import app.console.WebConsoleCommandHandler.Message
import app.console.WebConsoleCommandHandler.Message.MessageType
import tk.a0_2
import tk.f0_2
import tk.u_2
import tk.v_2
import tk.w_2
import java.net.ProtocolException
import java.util.Collections
import java.util.Random
import java.util.concurrent.atomic.AtomicReference

/**
 * connect() blocks its thread until disconnect(). Must be a WebConsoleCommandHandler, or the casts
 * throw ClassCastException.
 */
abstract class WebSocketCommandHandler : CommandHandler() {

    /**
     * Created on first connect and reused by later ones.
     */
    private val clientHolder = lazy { u_2() }
    private val socket = AtomicReference<f0_2>()

    override fun connect() {
        val socket = socket
        val client = clientHolder.value
        // connection settings and the session token live in the concrete console handler
        val handler = this as WebConsoleCommandHandler
        val rSettings = handler.settings.current()
        val rOrigin = rSettings.first
        val rAddr = rSettings.second
        // Stored here so the open callback can send it as the first auth request.
        handler.token = rSettings.third

        val requestBuilder = w_2.a_2()
        requestBuilder.e(rAddr)
        requestBuilder.b("Origin", rOrigin)
        val request = requestBuilder.a()
        val pingInterval = client.a0
        val webSocket = fl.d_2(
                wk.e_2.h,
                request,
                listener,
                Random(),
                pingInterval,
                client.b0
        )
        // This check covers only the request built above. On failure the socket is failed through
        // i and no call starts, but it is still stored and connect still blocks.
        if (request.c.e("Sec-WebSocket-Extensions") != null) {
            webSocket.i(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null)
        } else {
            // open the websocket through an HTTP upgrade request made with a copy of the client
            val clientBuilder = u_2.a_2()
            clientBuilder.a = client.A
            clientBuilder.b = client.B
            clientBuilder.c.addAll(client.C)
            clientBuilder.d.addAll(client.D)
            clientBuilder.e = client.E
            clientBuilder.f = client.F
            clientBuilder.g = client.G
            clientBuilder.h = client.H
            clientBuilder.i = client.I
            clientBuilder.j = client.J
            clientBuilder.k = client.K
            clientBuilder.l = client.L
            clientBuilder.m = client.M
            clientBuilder.n = client.N
            clientBuilder.o = client.O
            clientBuilder.p = client.P
            clientBuilder.q = client.Q
            clientBuilder.r = ru.renrilin.gscp.R
            clientBuilder.s = client.S
            clientBuilder.t = client.T
            clientBuilder.u = client.U
            clientBuilder.v = client.V
            clientBuilder.w = client.W
            clientBuilder.x = client.X
            clientBuilder.y = client.Y
            clientBuilder.z = client.Z
            // Uses the same ping interval and b0 that were passed to the socket.
            clientBuilder.A = pingInterval
            clientBuilder.B = client.b0
            clientBuilder.C = client.c0
            val eventListener = tk.m_2.a
            // Overwrites the e copied earlier, so this must stay after that copy.
            clientBuilder.e = bb.f_2(eventListener)

            // Work on a copy so the shared list in fl.d_2.w is never modified.
            val protocolsCopy = fl.d_2.w.toMutableList()
            // Each require throws IllegalArgumentException out of connect. For example,
            // [H2_PRIOR_KNOWLEDGE, HTTP_1_1] fails the second check.
            require(protocolsCopy.contains(v_2.H2_PRIOR_KNOWLEDGE) || protocolsCopy.contains(v_2.HTTP_1_1)) {
                "protocols must contain h2_prior_knowledge or http/1.1: $protocolsCopy"
            }
            require(!protocolsCopy.contains(v_2.H2_PRIOR_KNOWLEDGE) || protocolsCopy.size <= 1) {
                "protocols containing h2_prior_knowledge cannot use other protocols: $protocolsCopy"
            }
            require(!protocolsCopy.contains(v_2.HTTP_1_0)) {
                "protocols must not contain http/1.0: $protocolsCopy"
            }
            @Suppress("UNCHECKED_CAST")
            require(!(protocolsCopy as List<v_2?>).contains(null)) {
                "protocols must not contain null"
            }
            // SPDY_3 is dropped without an error, after the checks have passed.
            protocolsCopy.remove(v_2.SPDY_3)
            // The C copied above is kept only while the protocol list is unchanged.
            if (protocolsCopy != clientBuilder.s) {
                clientBuilder.C = null
            }
            clientBuilder.s = Collections.unmodifiableList(protocolsCopy)
            val upgradeClient = u_2(clientBuilder)

            val upgradeBuilder = request.a()
            upgradeBuilder.b("Upgrade", "websocket")
            upgradeBuilder.b("Connection", "Upgrade")
            upgradeBuilder.b("Sec-WebSocket-Key", webSocket.f)
            upgradeBuilder.b("Sec-WebSocket-Version", "13")
            // This header is added after the check, so the check never rejects it.
            upgradeBuilder.b("Sec-WebSocket-Extensions", "permessage-deflate")
            val upgradeRequest = upgradeBuilder.a()
            val call = xk.e_2(upgradeClient, upgradeRequest, true)
            webSocket.g = call
            call.y(fl.e_2(webSocket, upgradeRequest))
        }

        // Callbacks read the socket from this field; any that run before this set find null and
        // send nothing.
        this.socket.set(webSocket)

        // block until disconnect() clears the socket
        while (socket.get() != null) Thread.sleep(100)
    }

    override fun disconnect() {
        // 1000 is the normal-closure status code in RFC 6455.
        socket.get()
                ?.f(1000, null)
        // Clearing the socket lets connect's loop return within about 100 ms.
        socket.set(null)
    }

    private val listener: android.support.v4.media.b_2 =
            object : android.support.v4.media.b_2() {

                override fun q(webSocket: fl.d_2, response: a0_2) {
                    val handler = this@WebSocketCommandHandler as WebConsoleCommandHandler
                    socket.get()?.let {
                        handler.sendRequest(
                                it,
                                MessageType.AUTH_REQUEST,
                                handler.token
                        )
                    }
                }

                override fun o(webSocket: f0_2, error: Throwable) {
                    reset()
                    emit(CommandEvent.ErrorException(error))
                }

                override fun p(webSocket: f0_2, text: String) {
                    val handler = this@WebSocketCommandHandler as WebConsoleCommandHandler
                    val message = handler.json.value.d(Message::class.java, text)

                    when (message.type()) {
                        MessageType.BALANCER_DOWN,
                        MessageType.EXCEPTION -> reset()
                        MessageType.CONSOLE_REQUEST_APPROVED -> {
                            // Setting the flag before sending means CONSOLE_REQUEST goes out at
                            // most once, even if approval repeats.
                            if (!handler.consoleRequested) {
                                handler.consoleRequested = true
                                socket.get()?.let {
                                    handler.sendRequest(it, MessageType.CONSOLE_REQUEST)
                                }
                            }
                        }
                        // Lines build up across messages, and each batch emits the whole history:
                        // ["a"] then ["b"] emits "a", then "a\nb". Null lines are ignored.
                        MessageType.CONSOLE_SEND_LINES -> message.lines()?.let {
                            handler.lines.addAll(it)
                            val output = handler.lines.joinToString("\n")
                            handler.output = output
                            emit(CommandEvent.OutputText(output))
                        }
                        MessageType.AUTH_REQUEST_PROCESSED -> {
                            // Reads the token fresh from settings, unlike the open callback, which
                            // uses the value stored at connect.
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
