package app.battlefield.server

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * UDP requests of the Quake-family status query and the UT2 query, and lookups in the Quake
 * family's "\key\value" replies.
 */
object QueryRequests {

    /**
     * Sends the payload after four 0xFF bytes (UT2: 0x78 0 0 0 and the query type, the request
     * type's number: 0 for the server details, 1 for its rules and 2 for the players) and returns
     * the reply as Latin-1 text.
     */
    fun request(
        ip: String,
        port: Int,
        requestType: GameType.RequestType,
        transport: GameType.QueryTransport,
        gameType: GameType,
        timeoutMs: Int,
        payload: String
    ): String {
        val data = if (gameType == GameType.UT2) byteArrayOf(0x78, 0, 0, 0, requestType.ordinal.toByte())
        else byteArrayOf(-1, -1, -1, -1) + payload.toByteArray(Charsets.ISO_8859_1)
        DatagramSocket().use { socket ->
            socket.soTimeout = timeoutMs
            socket.send(DatagramPacket(data, data.size, InetAddress.getByName(ip), port))
            val buf = ByteArray(65507)
            val reply = DatagramPacket(buf, buf.size)
            socket.receive(reply)
            return String(buf, 0, reply.length, Charsets.ISO_8859_1)
        }
    }

    /**
     * The value that follows "\key\" in the reply, up to the next backslash or line end; "" when
     * the key is missing.
     */
    fun findValue(response: String, key: String): String {
        val start = response.indexOf("\\$key\\")
        if (start < 0) return ""
        val from = start + key.length + 2
        val end = response.indexOfAny(charArrayOf('\\', '\n'), from).let { if (it < 0) response.length else it }
        return response.substring(from, end)
    }
}
