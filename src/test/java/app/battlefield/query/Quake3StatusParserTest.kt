package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.GameServerStandIn

class Quake3StatusParserTest {

    @Test
    fun readsServerValuesAndPlayersOfTheStatusReply() {
        GameServerStandIn(dialect = GameServerStandIn.Dialect.QUAKE3).use { server ->
            server.players.add(GameServerStandIn.Player(4, "Big Joe", 7, "STEAM_0:0:3", 80))
            val info = GameType.queryServerInfo(GameType.Q3, "127.0.0.1", server.port)
            assertEquals(listOf("Stand-in server", "de_dust2", "3", "16", "0"),
                listOf(info.name, info.map, info.playerCount, info.maxPlayers, info.passworded))
            // A quoted name keeps its spaces.
            assertEquals(listOf(PlayerInfo("Alice", score = 10, ping = 30), PlayerInfo("Bob", score = 4, ping = 55),
                PlayerInfo("Big Joe", score = 7, ping = 80)), GameType.queryPlayers(GameType.Q3, "127.0.0.1", server.port))
        }
        // Quake 2 answers "print" and names its values without the sv_ prefix.
        GameServerStandIn(dialect = GameServerStandIn.Dialect.QUAKE2).use { server ->
            val info = GameType.queryServerInfo(GameType.Q2, "127.0.0.1", server.port)
            assertEquals(listOf("Stand-in server", "16"), listOf(info.name, info.maxPlayers))
        }
    }
}
