/*
 * Sends a "getstatus" request and turns the text reply into a ServerInfo or a list of players.
 * Both methods run the reply through getParser().replace with an empty replacement before reading
 * it, then find details by key or cut player rows from between the "\clients\" and "\challenge\"
 * markers.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException

class GoldSrcQuery : LazyQueryBase() {

    @Throws(EmptyResponseException::class)
    override fun fetchDetails(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): ServerInfo {
        val response = QueryRequests.request(
            ipStr,
            port,
            GameType.RequestType.DETAILS,
            queryType,
            gameType,
            timeout,
            "getstatus"
        )
        if (response.isEmpty()) {
            throw EmptyResponseException()
        }
        val parser = getParser()
        // Only the text from the first newline on is kept; a reply with no newline makes indexOf
        // return -1 and substring throw.
        val status = parser.replace(
            response.substring(response.indexOf("\n")),
            ""
        )

        // The 9 added to the marker position is the length of "\clients\", so "\clients\12\..."
        // gives a player count of "12".
        val info = ServerInfo(
            game = QueryRequests.findValue(
                status,
                "gamename"
            ),
            ip = ipStr,
            port = port.toString(),
            name = QueryRequests.findValue(
                status,
                "sv_hostname"
            ),
            // All the digits after the "\clients\" marker, so 10 or more players are read whole.
            playerCount = status.substring(status.indexOf("\\clients\\") + 9).takeWhile { it.isDigit() },
            maxPlayers = QueryRequests.findValue(status, "sv_maxclients"),
            map = QueryRequests.findValue(status, "mapname"),
            fullResponse = status
        )
        return info
    }

    override fun queryPlayers(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): List<PlayerInfo> {
        val res: MutableList<PlayerInfo> = ArrayList<PlayerInfo>()
        var info = ""
        val response = QueryRequests.request(
            ipStr,
            port,
            GameType.RequestType.PLAYERS,
            queryType,
            gameType,
            timeout,
            "getstatus"
        )
        // Unlike fetchDetails, an empty reply gives an empty list rather than an exception.
        if (response.isEmpty()) {
            return res
        }
        info = getParser().replace(
            response.substring(
                response.indexOf("\\clients\\") + 9,
                response.indexOf("\\challenge\\")
            ),
            ""
        )
        // One player per line after the first: score ping "name"
        val plys = info.split("\n").toTypedArray()
        // Piece 0 is the text before the first newline, so it is skipped.
        for (i in 1 until plys.size) {
            val s = plys[i]
            val pi = PlayerInfo()
            pi.score = s.substring(0, s.indexOf(" ")).trim().toInt()
            pi.ping = s.substring(s.indexOf(" "), s.indexOf("\"")).trim()
                .toInt()
            pi.name = s.substring(s.indexOf("\"") + 1, s.lastIndexOf("\"")).trim()
            res.add(pi)
        }
        return res
    }
}
