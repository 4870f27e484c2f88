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
            // With Big Joe added, playerCount reads 3.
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

    @Test
    fun theGetstatusPlayersKeepWholeNamesAndAnEmptyServerGivesNone() {
        GameServerStandIn(dialect = GameServerStandIn.Dialect.QUAKE3).use { server ->
            server.players.add(GameServerStandIn.Player(4, "Big Joe", 7, "STEAM_0:0:3", 80))
            // Goes through GoldSrcQueryProtocol with the Q3 game type over UDP and a 2000 timeout,
            // rather than through GameType.queryPlayers.
            fun players() = GoldSrcQueryProtocol().queryPlayers("127.0.0.1", server.port, GameType.QueryTransport.UDP, GameType.Q3, 2000)
            // Unlike the status reply, these come back ordered by kills, 10, 7 then 4, and the
            // spaced name stays whole.
            assertEquals(listOf("Alice" to 10, "Big Joe" to 7, "Bob" to 4), players().map { it.name to it.kills })
            // With no players the reply ends with the line break after the server values.
            server.players.clear()
            assertEquals(emptyList<PlayerInfo>(), players())
        }
    }

    @Test
    fun aQuakeWorldPlayerRowWithAMarkerForItsScoreTakesTheFallback() {
        val row = "7 S 3 12 \"Eve\" \"base\" 0 0"
        // The second column is "S" rather than a number, so the score falls back to -9999. The
        // ping, 12, is the fourth column.
        assertEquals(PlayerInfo("Eve", score = -9999, ping = 12),
            ExtendedStatusParser().buildPlayer(row, listOf("7", "S", "3", "12", "Eve", "base", "0", "0")))
    }

    @Test
    fun theUt2QueryReadsTheVersionFromTheRulesReply() {
        GameServerStandIn().use { server ->
            val info = GameType.queryServerInfo(GameType.UT2, "127.0.0.1", server.port)
            // gameVersion 1065 is read from the rules reply.
            assertEquals(listOf("Stand-in server", "de_dust2", "1065"), listOf(info.name, info.map, info.gameVersion))
        }
    }
}
