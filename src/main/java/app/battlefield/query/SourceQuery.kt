/*
 * Sends a "TSource Engine Query" request and decodes the binary reply into a ServerInfo. The reply
 * string is turned back into bytes with ISO-8859-1, and the header chooses between the 'I' layout
 * and the older 'm' layout. A ByteBuffer then reads the fields in order, with the old flag
 * deciding which strings and bytes are skipped, so the reads must stay in this sequence.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PacketReader
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.BadPacketException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteBuffer

class SourceQuery : GoldSrcStatusParser() {
    @Throws(BadPacketException::class, EmptyResponseException::class)
    override fun fetchDetails(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): ServerInfo {
        lateinit var response: ByteArray

        response = QueryRequests.request(
            ipStr,
            port,
            GameType.RequestType.DETAILS,
            queryType,
            gameType,
            timeout,
            "TSource Engine Query"
        ).toByteArray(Charsets.ISO_8859_1)
        if (response.size == 0) {
            throw EmptyResponseException()
        }
        // Fewer than five bytes cannot hold the four-byte header plus the type byte checked below.
        if (response.size < 5) {
            throw BadPacketException()
        }

        // Four 0xFF bytes followed by reply type 'I', or the older 'm' reply with or without that header
        var old: Boolean
        // ln counts the leading bytes to drop before parsing; it stays 0 only for an 'm' reply
        // with no header.
        var ln: Int = 0
        if (response[4].toInt().toChar() == 'I' && response[0] == 0xFF.toByte() && response[0] == response[1] && response[1] == response[2] && response[2] == response[3]) {
            ln = 5
            old = false
        } else if (response[4].toInt().toChar() == 'm' && response[0] == 0xFF.toByte() && response[0] == response[1]
            && response[1] == response[2] && response[2] == response[3]
        ) {
            ln = 5
            old = true
        } else if (response[0].toInt().toChar() == 'm') {
            old = true
        } else {
            throw BadPacketException()
        }
        val buffer = ByteBuffer.wrap(response.copyOfRange(ln, response.size))

        val info = ServerInfo()
        var address: String
        try {
            // A name that cannot be resolved is kept as given.
            address = InetAddress.getByName(ipStr).hostAddress
        } catch (e: UnknownHostException) {
            address = ipStr
        }

        info.ip = address
        info.port = port.toString()
        // Discards one byte; when ln is 0 this is the 'm' type byte itself.
        buffer.get()

        if (old) {
            PacketReader.readCString(buffer)
        }


        info.name = (PacketReader.readCString(buffer))
        info.map = (PacketReader.readCString(buffer))
        // This string is read only to move the buffer on to the game field.
        PacketReader.readCString(buffer)
        info.game = (PacketReader.readCString(buffer))
        if (!old) {
            buffer.getShort()
        }

        info.playerCount = (Integer.toString(buffer.get().toInt()))
        info.maxPlayers = (Integer.toString(buffer.get().toInt()))
        // These three bytes are skipped unread, leaving a new-layout buffer at the visibility
        // byte.
        buffer.get()
        buffer.get()
        buffer.get()

        if (!old) {
            // A visibility byte of 0 is a public server; any other value needs a password.
            info.passworded = if (buffer.get() == 0.toByte()) "0" else "1"
        }
        // The stored text includes the header bytes.
        info.fullResponse = String(response, Charsets.UTF_8)

        return info
    }
}
