/*
 * Builds server info by first taking the result of the parent parser's buildServerInfo and then
 * copying it into a new ServerInfo whose anti-cheat field holds the value found under the
 * "sv_punkbuster" key in the raw response.
 */
package app.battlefield.query

import app.battlefield.server.QueryRequests
import app.server6.ServerInfo

class BattlefieldInfoQuery : Quake3StatusParser() {
    override fun buildServerInfo(
        ip: String,
        port: String,
        playersCount: String,
        response: String
    ): ServerInfo {
        val serverInfo =
            super.buildServerInfo(
                ip, port, playersCount, response
            )

        // The lookup runs on the same raw response text that the parent parser received.
        val punkbuster = QueryRequests.findValue(response, "sv_punkbuster")

        // A new ServerInfo is made because only antiCheat changes; every other field is copied
        // from the parent's result, fullResponse included.
        return ServerInfo(
            name = serverInfo.name,
            ip = serverInfo.ip,
            port = serverInfo.port,
            game = serverInfo.game,
            gameVersion = serverInfo.gameVersion,
            map = serverInfo.map,
            playerCount = serverInfo.playerCount,
            maxPlayers = serverInfo.maxPlayers,
            team1Tickets = serverInfo.team1Tickets,
            team2Tickets = serverInfo.team2Tickets,
            autoBalance = serverInfo.autoBalance,
            passworded = serverInfo.passworded,
            antiCheat = punkbuster,
            teamDamage = serverInfo.teamDamage,
            timeLimit = serverInfo.timeLimit,
            fragLimit = serverInfo.fragLimit,
            fullResponse = serverInfo.fullResponse
        )
    }
}
