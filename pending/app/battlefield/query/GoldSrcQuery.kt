package app.battlefield.query

import protocol.GameType
import protocol.PlayerInfo
import protocol.QueryRequests
import protocol.ServerInfo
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
        // An empty reply is an error here, while queryPlayers returns an empty list for the same
        // case.
        if (response.isEmpty()) {
            throw EmptyResponseException()
        }
        val parser = parser
        // Keep everything from the first line break onward, dropping the reply header line before
        // it.
        val status = parser.clean(
            response.substring(response.indexOf("\n")),
            ""
        )

        val info = ServerInfo(
            game = QueryRequests.getValue(
                status,
                "gamename"
            ),
            ip = ipStr,
            port = port.toString(),
            name = QueryRequests.getValue(
                status,
                "sv_hostname"
            ),
            players = status.substring(
                status.indexOf("\\clients\\") + 9,
                status.indexOf("\\clients\\") + 10
            ),
            maxPlayers = QueryRequests.getValue(status, "sv_maxclients"),
            map = QueryRequests.getValue(status, "mapname"),
            rawResponse = status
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
        if (response.isEmpty()) {
            return res
        }
        // Player lines sit between the "\clients\" and "\challenge\" markers; the 9 skips the nine
        // characters of "\clients\" itself.
        info = parser.clean(
            response.substring(
                response.indexOf("\\clients\\") + 9,
                response.indexOf("\\challenge\\")
            ),
            ""
        )
        // One player per line after the first: score ping "name"
        val plys = info.split("\n").toTypedArray()
        // Index 0 is skipped because it holds the text before the first line break.
        for (i in 1 until plys.size) {
            val s = plys[i]
            val pi = PlayerInfo()
            // This reply carries no duration, so it is set to -9999.
            pi.duration = -9999
            pi.s = s.substring(0, s.indexOf(" ")).trim().toInt()
            pi.ping = s.substring(s.indexOf(" "), s.lastIndexOf(" ")).trim()
                .toInt()
            pi.n = s.substring(s.indexOf("\"") + 1, s.lastIndexOf("\"")).trim()
            res.add(pi)
        }
        return res
    }
}
