package app.battlefield.server

import app.battlefield.query.BattlefieldInfoQuery
import app.battlefield.query.ExtendedStatusParser
import app.battlefield.query.GoldSrcStatusParser
import app.battlefield.query.LazyQueryBase
import app.battlefield.query.Quake3StatusParser
import app.battlefield.query.QueryProtocolV1
import app.server6.PlayerInfo
import app.server6.ServerInfo

/**
 * Games whose status is read with the text query of the Quake family or the Unreal 2 (UT2) query,
 * each with the parser of its reply.
 */
enum class GameType(private val createQuery: () -> LazyQueryBase) {
    Q2({ GoldSrcStatusParser() }),
    Q3({ Quake3StatusParser() }),
    QW({ ExtendedStatusParser() }),
    ET({ BattlefieldInfoQuery() }),
    UT2({ QueryProtocolV1() });

    /**
     * How the request reaches the server: a plain UDP datagram, or the UT2 query socket.
     */
    enum class QueryTransport { UDP, UT2S }

    enum class RequestType { DETAILS, RULES, PLAYERS }

    companion object {
        private const val TIMEOUT = 2000

        fun queryServerInfo(type: GameType, host: String, port: Int): ServerInfo =
            type.createQuery().fetchDetails(host, port, QueryTransport.UDP, type, TIMEOUT)

        fun queryPlayers(type: GameType, host: String, port: Int): List<PlayerInfo> =
            type.createQuery().queryPlayers(host, port, QueryTransport.UDP, type, TIMEOUT)
    }
}
