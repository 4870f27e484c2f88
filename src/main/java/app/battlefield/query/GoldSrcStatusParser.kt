/*
 * Builds ServerInfo and PlayerInfo from a GoldSrc-style status reply through the ServerInfoQuery
 * hooks. The class is open so subclasses can change the server keys, while the player layout is
 * final.
 */
package app.battlefield.query

import app.server6.PlayerInfo
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo

/** Parse goldsrc 'status' and return information about server (mod). <br></br>
 */
open class GoldSrcStatusParser : ServerInfoQuery() {

    final override fun buildPlayer(row: String, data: List<String>): PlayerInfo {
        // The fields are score, ping and name. A missing field falls back to -9999 or unknown, but
        // toInt throws NumberFormatException on a field that is present and not a number.
        val score = data.getOrNull(0)
        val ping = data.getOrNull(1)

        // A player line reads: score ping "name"
        return PlayerInfo(
            name = data.getOrNull(2) ?: "unknown",
            score = score?.toInt() ?: -9999,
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
            passworded = QueryRequests.findValue(response, "needpass"),
            fullResponse = response
        )
    }

}
