/*
 * Parses binary DETAILS, RULES and PLAYERS replies made of little-endian ints and length-prefixed
 * strings, using a one-element IntArray cursor that readInt and readString move forward.
 * fetchDetails fills the base info from DETAILS, then adds password and version from RULES; an
 * empty RULES reply still returns the details. queryPlayers reads entries until the reply ends.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.BadPacketException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException

class QueryProtocolV1 : LazyQueryBase() {

    override fun fetchDetails(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): ServerInfo {
        val str = QueryRequests.request(
            ip, port, GameType.RequestType.DETAILS, qt, gt, timeoutMs, ""
        )

        val info = ServerInfo()
        if (str.isEmpty()) throw EmptyResponseException()

        val arrayPosition = intArrayOf(0)
        // a response starting with 0x80 carries a 4-char header
        if (str[0].code == 0x80) {
            arrayPosition[0] = 4
        }
        // A details reply must have type byte 0 after the optional header, or BadPacketException
        // is thrown.
        if (str[arrayPosition[0]].code != 0) {
            throw BadPacketException()
        }
        arrayPosition[0] += 1
        info.ip = ip

        // Skipped values are still read so the cursor stays aligned with the wire order.
        readInt(str, arrayPosition)
        readString(str, arrayPosition)
        info.port = readInt(str, arrayPosition).toString() // port
        readInt(str, arrayPosition)
        info.name = readString(str, arrayPosition) // HostName

        // If the string after the host name is blank, the next string is taken as the map, which
        // moves every later field by one string.
        var s = readString(str, arrayPosition)
        if (s.trim().isEmpty()) {
            s = readString(str, arrayPosition)
        }
        info.map = s // MapName
        info.game = readString(str, arrayPosition) // GameType
        info.playerCount = readInt(str, arrayPosition).toString() // Num Players
        info.maxPlayers = readInt(str, arrayPosition).toString() // Max Players
        readInt(str, arrayPosition)
        info.fullResponse = str // fill rawResponses

        val strModVersionPassword = QueryRequests.request(
            ip, port, GameType.RequestType.RULES, qt, gt, timeoutMs, ""
        )
        if (strModVersionPassword.isEmpty()) {
            return info
        }
        val arrayPosition2 = intArrayOf(0)
        // a response starting with 0x80 carries a 4-char header
        if (strModVersionPassword[0].code == 0x80) {
            arrayPosition2[0] = 4
        }
        // Pairs are read until the reply ends, and a key with no value left ends the loop. An
        // empty key sets passworded to 1 when its value is true and to 0 otherwise. ServerVersion
        // sets gameVersion, and the scan goes on after it.
        if (strModVersionPassword[arrayPosition2[0]].code == 1) {
            arrayPosition2[0]++
            while (arrayPosition2[0] < strModVersionPassword.length) {
                val s2 = readString(strModVersionPassword, arrayPosition2)
                val s3 = if (arrayPosition2[0] < strModVersionPassword.length) {
                    readString(strModVersionPassword, arrayPosition2)
                } else {
                    break
                }
                if (s2 == "") {
                    info.passworded = if (s3 == "true") "1" else "0"
                } else if (s2 == "ServerVersion") {
                    info.gameVersion = s3
                }
            }
        }
        return info
    }

    override fun queryPlayers(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): List<PlayerInfo> {
        val str = QueryRequests.request(
            ip, port, GameType.RequestType.PLAYERS, qt, gt, timeoutMs, ""
        )

        val res = ArrayList<PlayerInfo>()
        if (str.isEmpty()) return res

        val position = intArrayOf(0)
        if (str[0].code == 0x80) {
            position[0] = 4
        }
        // Type byte 0x2 marks a player list; any other type returns an empty list.
        if (str[position[0]].code != 0x2) return res

        position[0] += 1
        // Each entry is an int, the name, the ping and two more ints. Nothing catches
        // StringIndexOutOfBoundsException here, so a truncated entry throws, and the list keeps
        // wire order.
        while (position[0] < str.length) {
            val p = PlayerInfo()
            readInt(str, position)
            p.name = readString(str, position)
            p.ping = readInt(str, position)
            readInt(str, position)
            readInt(str, position)
            res.add(p)
        }

        return res
    }

    companion object {
        /**
         * Reads four chars as a little-endian int and moves the cursor 4. For example, 0x10, 0x27,
         * 0, 0 gives 0x10 + (0x27 shl 8) = 10000.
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
         * The length char includes a terminator: 0 or 0x80 gives an empty string, and 1..0x7f
         * returns length-1 chars and moves by length, so 3 returns 2 chars and moves 3. 0x81..0xff
         * reads realLen - 1 symbols from every second char and moves realLen * 2. Any other value
         * throws RuntimeException.
         */
        private fun readString(str: String, position: IntArray): String {
            val l = str[position[0]++]
            var res: String

            if (l.code == 0 || l.code == 0x80) {
                res = ""
            }
            else if (l.code in 1..0x7f) {
                res = str.substring(position[0], position[0] + l.code - 1)
                position[0] += l.code
            }
            else if (l.code in 0x81..0xff) {
                // two chars per symbol, the length byte has the high bit set
                val realLen = l.code - 0x80
                val sb = StringBuffer()
                var i = 0
                val max = l.code - 0x81
                while (i < max) {
                    val curChar = str[position[0] + i * 2]
                    // A '^' whose next symbol is '#' is dropped together with that '#' and the
                    // symbol after them.
                    if (curChar == '^' && str[position[0] + i * 2 + 2] == '#') {
                        i += 2
                    } else {
                        sb.append(curChar)
                    }
                    i++
                }
                position[0] += realLen * 2
                res = sb.toString()
            }
            else {
                throw RuntimeException("Bad data in response")
            }

            return res
        }
    }
}
