package app.battlefield.query

import app.back.model.QueryRequests
import app.back.model.ServerInfo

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

        val punkbuster = QueryRequests.findVariable(response, "sv_punkbuster")

        return ServerInfo(
            name = serverInfo.name,
            address = serverInfo.address,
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
            punkbuster = punkbuster,
            teamDamage = serverInfo.teamDamage,
            timeLimit = serverInfo.timeLimit,
            fragLimit = serverInfo.fragLimit,
            fullResponse = serverInfo.fullResponse
        )
    }
}
