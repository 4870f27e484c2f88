/*
 * Reads binary Source engine info and player replies after turning each text reply back into bytes
 * with ISO-8859-1. Both methods check that the first four bytes are equal and that the fifth is
 * the reply type, then walk zero-terminated strings with a byte index. Details yield name, map,
 * game and player counts; players yield name and score, sorted with PlayerScoreComparator.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import app.server6.PlayerScoreComparator
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo
import java.net.InetAddress
import java.net.UnknownHostException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.BadPacketException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException

class SourceQueryProtocol : LazyQueryBase() {

    override fun fetchDetails(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): ServerInfo {
        val str = QueryRequests.request(
            ip, port, GameType.RequestType.DETAILS, qt, gt, timeoutMs, "TSource Engine Query"
        )

        val packet = str.toByteArray(Charsets.ISO_8859_1)

        if (packet.isEmpty()) {
            throw EmptyResponseException()
        }

        // the first four bytes must be equal, the fifth is the response type
        if (packet[0] != packet[1] || packet[1] != packet[2] || packet[2] != packet[3] || packet[4].toInt() != 'I'.code) {
            throw BadPacketException()
        }
        // Index 6 skips the four header bytes, the type byte and one more byte before the name.
        var i = 6
        val server = ServerInfo()

        try {
            // A host name is resolved to its address text; if the lookup fails, the given string
            // is kept.
            val inet = InetAddress.getByName(ip)
            server.ip = inet.hostAddress
        } catch (e: UnknownHostException) {
            server.ip = ip
        }

        server.port = port.toString()

        val sb = StringBuffer(20)
        var c: Byte = packet[i]
        while (c != 0.toByte()) {
            i++
            sb.append(c.toInt().and(0xFF).toChar())
            c = packet[i]
        }
        server.name = sb.toString()
        i++

        val map = StringBuffer(20)
        c = packet[i]
        while (c != 0.toByte()) {
            i++
            map.append(c.toInt().and(0xFF).toChar())
            c = packet[i]
        }
        server.map = map.toString()
        i++
        // skip the next zero-terminated string
        while (packet[i] != 0.toByte()) {
            i++
        }

        val gameDescription = StringBuffer(20)
        i++ // skip 0 byte.
        c = packet[i]
        while (c != 0.toByte()) {
            i++
            gameDescription.append(c.toInt().and(0xFF).toChar())
            c = packet[i]
        }

        server.game = gameDescription.toString()
        // Here i sits on the game description's terminator, so the two bytes after it are skipped
        // and the counts are read at i + 3 and i + 4.
        server.playerCount = (packet[i + 3].toInt() and 0xFF).toString()
        server.maxPlayers = (packet[i + 4].toInt() and 0xFF).toString()
        // The stored reply is decoded as UTF-8, not with the ISO-8859-1 used for parsing.
        server.fullResponse = String(packet, Charsets.UTF_8)

        return server
    }

    override fun queryPlayers(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): List<PlayerInfo> {
        val str = QueryRequests.request(
            ip, port, GameType.RequestType.PLAYERS, qt, gt, timeoutMs, ""
        )

        val res = ArrayList<PlayerInfo>()

        val packet = str.toByteArray(Charsets.ISO_8859_1)
        if (packet.isEmpty()) return res

        // A wrong header or a type other than D returns an empty list instead of throwing.
        if (packet[0] != packet[1] || packet[1] != packet[2] || packet[2] != packet[3] || packet[4].toInt() != 'D'.code) {
            return res
        }
        var i = 7 // players start after the header
        var p: PlayerInfo
        // Each entry moves i by the name length plus 10 from its terminator. The loop ends once i
        // reaches the packet size, and an entry cut short throws ArrayIndexOutOfBoundsException.
        while (i < packet.size) {
            p = PlayerInfo()
            val sb = StringBuffer(20)
            var s = packet[i]
            while (s != 0.toByte()) {
                i++
                sb.append(s.toInt().and(0xFF).toChar())
                s = packet[i]
            }
            p.name = sb.toString().trim()
            // The score is the four little-endian bytes after the name's terminator; for example,
            // bytes 5, 0, 0, 0 give 5.
            p.score = (packet[i + 1].toInt() and 0xFF) or ((packet[i + 2].toInt() and 0xFF) shl 8) or ((packet[i + 3].toInt() and 0xFF) shl 16) or ((packet[i + 4].toInt() and 0xFF) shl 24)
            res.add(p)
            // skip the terminator, score and the rest of the entry
            i += 10
        }
        res.sortWith(PlayerScoreComparator())
        return res
    }
}
