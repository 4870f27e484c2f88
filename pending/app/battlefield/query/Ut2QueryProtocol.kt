/*
 * Queries servers over the UT2S transport and passes every other transport to the GameSpy base
 * class unchanged. Details take two requests: a DETAILS reply read as a fixed sequence of
 * little-endian ints and length-prefixed strings, then a RULES reply scanned for the server
 * version. Players come from one PLAYERS reply. Both methods walk each reply with a one-element
 * IntArray cursor that readInt and readString move forward in place, so the reads must happen in
 * wire order.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.battlefield.server.PlayerInfo
import app.battlefield.server.PlayerNameComparator
import app.battlefield.server.QueryRequests
import app.battlefield.server.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException

class Ut2QueryProtocol : GameSpyQueryProtocol() {

    @Throws(EmptyResponseException::class)
    override fun queryDetails(
        ip: String,
        port: Int,
        qt: GameType.QueryTransport,
        gt: GameType,
        timeoutMs: Int
    ): ServerInfo {
        return if (qt != GameType.QueryTransport.UT2S) {
            super.queryDetails(ip, port, qt, gt, timeoutMs)
        }
        else {
            val str = QueryRequests.request(
                ip, port, GameType.RequestType.DETAILS, qt, gt, timeoutMs, ""
            )

            if (str.isEmpty()) {
                throw EmptyResponseException()
            }
            val info = ServerInfo()
            val position = intArrayOf(0)
            // a response starting with 0x80 carries a 4-char header
            if (str[0].code == 0x80) {
                position[0] = 4
            }
            // After the optional header, a details reply must start with type byte 0. Otherwise a
            // new blank ServerInfo is returned, which does not get the ip.
            if (str[position[0]].code != 0) {
                return ServerInfo()
            }
            position[0] += 1
            info.ip = ip

            // Values that are not kept are still read so the cursor stays aligned: an int, a
            // string, the port, an int, then host, map, game type, the two player counts and a
            // trailing int.
            readInt(str, position)
            readString(str, position)
            info.updatePort(readInt(str, position).toString()) // port
            readInt(str, position)
            info.hostName = readString(str, position) // HostName
            info.mapName = readString(str, position) // MapName
            info.gameName = readString(str, position) // GameType
            info.numPlayers = readInt(str, position).toString() // Num Players
            info.maxPlayers = readInt(str, position).toString() // Max Players
            readInt(str, position)
            info.rawResponse = str // fill rawResponses

            val strModVersionPassword = QueryRequests.request(
                ip, port, GameType.RequestType.RULES, qt, gt, timeoutMs, ""
            )
            if (strModVersionPassword.isEmpty()) {
                throw EmptyResponseException()
            }
            val arrayPosition2 = intArrayOf(0)
            // a response starting with 0x80 carries a 4-char header
            if (strModVersionPassword[0].code == 0x80) {
                arrayPosition2[0] = 4
            }
            // Type byte 1 marks a rules reply of key/value string pairs. The scan stops at the end
            // of the reply or right after ServerVersion. A reply of any other type leaves version
            // unset.
            if (strModVersionPassword[arrayPosition2[0]].code == 1) {
                arrayPosition2[0]++
                lloop@ while (true) {
                    if (arrayPosition2[0] >= strModVersionPassword.length) {
                        break
                    }
                    val s = readString(strModVersionPassword, arrayPosition2)
                    val s3 = readString(strModVersionPassword, arrayPosition2)
                    when (s) {
                        "ServerVersion" -> {
                            info.version = s3
                            break@lloop
                        }
                    }
                }
            }
            info
        }
    }

    override fun queryPlayers(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): List<PlayerInfo> {
        return if (qt != GameType.QueryTransport.UT2S) super.queryPlayers(ip, port, qt, gt, timeoutMs)
        else {
            val res = ArrayList<PlayerInfo>()
            val str = QueryRequests.request(
                ip, port, GameType.RequestType.PLAYERS, qt, gt, timeoutMs, ""
            )

            if (str.isEmpty()) return res

            val position = intArrayOf(0)
            if (str[0].code == 0x80) {
                position[0] = 4
            }
            // Type byte 0x2 marks a player list; an empty reply or one of any other type yields an
            // empty list.
            if (str[position[0]].code != 0x2) return res

            position[0] += 1
            // Each entry is an int, the name, an int, frags and an int; only the name and frags
            // are kept.
            while (position[0] < str.length) {
                try {
                    val p = PlayerInfo()
                    readInt(str, position)
                    p.name = readString(str, position)
                    readInt(str, position)
                    p.frags = readInt(str, position)
                    readInt(str, position)
                    res.add(p)
                } catch (e: StringIndexOutOfBoundsException) {
                    // a truncated entry ends the list
                    break
                }
            }
            res.sortWith(PlayerNameComparator())
            res
        }
    }

    companion object {
        /**
         * Reads four chars as a little-endian 32-bit int and moves the cursor past them. For
         * example, 0x39, 0x30, 0, 0 gives 0x39 + (0x30 shl 8) = 12345. Fewer than four remaining
         * chars make the char lookup throw StringIndexOutOfBoundsException.
         */
        private fun readInt(str: String, position: IntArray): Int {
            val b1 = str[position[0]].code and 0xFF
            val b2 = (str[position[0] + 1].code and 0xFF) shl 8
            val b3 = (str[position[0] + 2].code and 0xFF) shl 16
            val b4 = (str[position[0] + 3].code and 0xFF) shl 24
            position[0] += 4
            return b1 or b2 or b3 or b4
        }

        /**
         * The first char is a length that includes a terminator. 0 or 0x80 gives an empty string,
         * and 1..0x7f returns length-1 chars and moves the cursor by length, so 5 returns 4 chars
         * and moves 5. 0x81..0xff uses two chars per symbol, and any higher value throws.
         */
        private fun readString(str: String, position: IntArray): String {
            val l = str[position[0]++]
            var res: String

            if (l.code == 0 || l.code == 0x80) {
                res = ""
            } else if (l.code in 1..0x7f) {
                res = str.substring(position[0], position[0] + l.code - 1)
                position[0] += l.code
            } else if (l.code in 0x81..0xff) {
                // two chars per symbol, the length byte has the high bit set
                val realLen = l.code - 0x80
                val sb = StringBuffer()
                var i = 0
                // Only realLen - 1 symbols are read, one from every second char. For 0x83, realLen
                // is 3, so the chars at offsets 0 and 2 are read and the cursor moves 6.
                val max = l.code - 0x81
                while (i < max) {
                    val curChar = str[position[0] + i * 2]
                    // A '^' whose next symbol is '#' is dropped together with that '#' and the
                    // symbol after it.
                    if (curChar == '^' && str[position[0] + i * 2 + 2] == '#') {
                        i += 2
                    } else {
                        sb.append(curChar)
                    }
                    i++
                }
                position[0] += realLen * 2
                res = sb.toString()
            } else {
                throw RuntimeException("Bad data in response")
            }
            return res
        }
    }
}
