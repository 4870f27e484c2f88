/*
 * Turns a fetched status reply into a ServerInfo, and split player rows into PlayerInfo, through
 * the two build hooks of ServerInfoQuery. Server fields come from QueryRequests.findValue by key,
 * with the game taken from *gamedir and the version from *version.
 */
package app.battlefield.query

import app.server6.PlayerInfo
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo

/** Parse extended status and return information about server (mod). <br></br>
 */
class ExtendedStatusParser : ServerInfoQuery() {

    override fun buildPlayer(row: String, data: List<String>): PlayerInfo {
        // Score is field 1, ping is field 3 and the name is field 4. A missing or non-numeric
        // number becomes -9999, and a missing name becomes unknown.
        val score = data.getOrNull(1)
        val ping = data.getOrNull(3)

        return PlayerInfo(
            name = data.getOrNull(4) ?: "unknown",
            score = score?.toIntOrNull() ?: -9999,
            ping = ping?.toIntOrNull() ?: -9999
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
            passworded = QueryRequests.findValue(response, "needpass"),
            fullResponse = response
        )
    }

}
