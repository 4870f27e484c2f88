package app.battlefield.query

import app.battlefield.server.PlayerInfo
import app.battlefield.server.QueryRequests
import app.battlefield.server.ServerInfo

/** Parse goldsrc 'status' and return information about server (mod). <br></br>
 */
open class GoldSrcStatusParser : ServerInfoQuery() {

    final override fun buildPlayer(row: String, data: List<String>): PlayerInfo {
        val score = data.getOrNull(0)
        val ping = data.getOrNull(1)

        return PlayerInfo(
            name = data.firstOrNull(),
            frags = score?.toInt() ?: -9999,
            ping = ping?.toInt() ?: -9999
        )
    }

    override fun buildServerInfo(
        ip: String,
        port: String,
        playersCount: String,
        response: String
    ): ServerInfo {
        return ServerInfo(
            QueryRequests.findValue(response, "hostname"),
            ip,
            port,
            QueryRequests.findValue(response, "gamename"),
            QueryRequests.findValue(response, "version"),
            QueryRequests.findValue(response, "mapname"),
            playersCount,
            QueryRequests.findValue(response, "maxclients"),
            needPass = QueryRequests.findValue(response, "needpass"),
            rawResponse = response
        )
    }

}
