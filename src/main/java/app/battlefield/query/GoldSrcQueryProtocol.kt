/*
 * Reads server details and the player list, each from a text status reply fetched with the
 * getstatus command. Both methods cut the reply at its first backslash and strip whatever
 * getParser() matches. Details then come from key lookups, and players from every line after the
 * first.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import app.server6.PlayerNameComparator
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException

class GoldSrcQueryProtocol : LazyQueryBase() {

    override fun fetchDetails(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): ServerInfo {
        val str = QueryRequests.request(
            ip, port, GameType.RequestType.DETAILS, qt, gt, timeoutMs, "getstatus"
        )

        if (str.isEmpty()) {
            throw EmptyResponseException()
        }

        // The key/value block starts at the first backslash. A reply without one makes indexOf
        // return -1, and substring then throws StringIndexOutOfBoundsException.
        val statusResponse = str.substring(str.indexOf("\\"))

        val textParser = getParser()
        val response = textParser.replace(statusResponse, "")

        val gamename = QueryRequests.findValue(response, "gamename")
        // The server id is the queried port as text.
        val server_id = "$port"
        val hostname = QueryRequests.findValue(response, "hostname")
        val numofplayers = QueryRequests.findValue(response, "clients")
        val maxplayers = QueryRequests.findValue(response, "sv_maxclients")
        val mapname = QueryRequests.findValue(response, "mapname")

        return ServerInfo(
            hostname,
            ip,
            server_id,
            gamename,
            map = mapname,
            playerCount = numofplayers,
            maxPlayers = maxplayers,
            fullResponse = response
        )
    }

    override fun queryPlayers(ip: String, port: Int, qt: GameType.QueryTransport, gt: GameType, timeoutMs: Int): List<PlayerInfo> {

        val str = QueryRequests.request(
            ip, port, GameType.RequestType.PLAYERS, qt, gt, timeoutMs, "getstatus"
        )

        val players = ArrayList<PlayerInfo>()

        if (str.isEmpty()) {
            return players
        }
        val statusResponse = str.substring(str.indexOf("\\"))

        val response = getParser().replace(statusResponse, "")

        if (response.isNotEmpty()) {
            // split response to players
            val split = response.trimEnd().split("\n").toTypedArray()

            // each row after the first: score first, then ping, then the name
            var i = 1
            while (i < split.size) {

                // get score
                val row = split[i]
                // For the row 12 50 "Bob", the score is 12. The name is taken after the second
                // space, then trimmed and unquoted to Bob, and the middle field is not stored. A
                // row without a space makes substring throw.
                val score = row.substring(0, row.indexOf(" "))
                //get name
                val name = row.substring(row.indexOf(" ", row.indexOf(" ") + 1)).trim().trim('"')
                val p = PlayerInfo()
                // The parsed score goes into kills, while deaths and score both get the fixed
                // value -9999.
                p.deaths = 0 - 9999
                p.kills = score.toInt()
                p.name = name
                p.score = 0 - 9999

                players.add(p)
                i++
            }
            players.sortWith(PlayerNameComparator())
        }

        return players
    }

}
