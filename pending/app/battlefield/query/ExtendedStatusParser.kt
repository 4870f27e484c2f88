package app.battlefield.query

import app.battlefield.server.PlayerInfo
import app.battlefield.server.QueryRequests
import app.battlefield.server.ServerInfo

/** Parse extended status and return information about server (mod). <br></br>
 */
class ExtendedStatusParser : ServerInfoQuery() {

    override fun buildPlayer(row: String, data: List<String>): PlayerInfo {
        val score = data.getOrNull(1)
        val ping = data.getOrNull(3)

        return PlayerInfo(
            name = data.getOrNull(4) ?: "unknown",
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
            QueryRequests.findValue(response, "*gamedir"),
            QueryRequests.findValue(response, "*version"),
            QueryRequests.findValue(response, "map"),
            playersCount,
            QueryRequests.findValue(response, "maxclients"),
            needPass = QueryRequests.findValue(response, "needpass"),
            rawResponse = response
        )
    }

}
