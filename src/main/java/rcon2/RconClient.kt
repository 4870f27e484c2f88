package rcon2

import ru.renrilin.srvprotocolsimpl.rkon.exceptions.AuthenticationException
import java.net.Socket
import kotlin.random.Random

/**
 * Source RCON over TCP: the constructor connects and logs in with the password; each command is
 * one SERVERDATA_EXECCOMMAND packet whose reply body is returned as text.
 */
class RconClient(host: String, port: Int, password: ByteArray) {

    var socket: Socket? = null
        private set

    // Every packet of this connection carries the same id; a refused login answers with -1.
    val requestId: Int = Random.nextInt(1, Int.MAX_VALUE)

    init {
        socket = Socket(host, port)
        val response = try {
            RconPacket.RconPacketCodec.send(this, SERVERDATA_AUTH, password)
        } catch (e: Throwable) {
            disconnect()
            throw e
        }
        if (response.requestId == -1) {
            disconnect()
            throw AuthenticationException("Password rejected by server")
        }
    }

    fun execute(command: String): String {
        val response = RconPacket.RconPacketCodec.send(this, SERVERDATA_EXECCOMMAND, command.toByteArray())
        return String(response.payload, Charsets.UTF_8)
    }

    fun disconnect() {
        socket?.close()
    }

    fun close() = disconnect()

    companion object {
        const val SERVERDATA_EXECCOMMAND = 2
        const val SERVERDATA_AUTH = 3
    }
}
