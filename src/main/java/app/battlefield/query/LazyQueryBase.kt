/*
 * Defines the query contract that subclasses implement: one method fetches server details and one
 * fetches the player list, both declaring their checked exceptions for Java callers. It also holds
 * one shared regex that is built on first use.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import app.server6.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.BadPacketException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException

@Suppress("unused")
abstract class LazyQueryBase {

    /**
     * The Regex is created on the first read of value and the same instance is returned after
     * that.
     */
    val lazyParser: Lazy<Regex> = lazy {
        Regex("")
    }

    /**
     * Gives subclasses the lazily built regex, which ServerInfoQuery uses to strip matches from
     * fetched text.
     */
    fun getParser(): Regex {
        return lazyParser.value
    }

    @Throws(BadPacketException::class, EmptyResponseException::class)
    abstract fun fetchDetails(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): ServerInfo

    @Throws(CloneNotSupportedException::class)
    abstract fun queryPlayers(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): List<PlayerInfo>
}
