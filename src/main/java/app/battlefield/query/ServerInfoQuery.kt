/*
 * Fetches a text status response and turns it into server details and a name-sorted player list,
 * leaving the game-specific parsing to subclasses through buildServerInfo and buildPlayer.
 * fetchDetails stores its response in responseText. queryPlayers then reuses that stored text and
 * sends no second request, so calling the details query first saves a round trip. The stored text
 * is kept until responseText is reassigned, so later player queries also read it. fetchResponse
 * trims the raw reply, cuts it to start at the first backslash and removes matches of the shared
 * regex.
 */
package app.battlefield.query

import app.battlefield.server.GameType
import app.server6.PlayerInfo
import app.server6.PlayerNameComparator
import app.battlefield.server.QueryRequests
import app.server6.ServerInfo
import ru.renrilin.srvprotocolsimpl.queried.exceptions.BadPacketException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException
import java.util.Collections

abstract class ServerInfoQuery : LazyQueryBase() {
    /**
     * The text is split on each single space, so two spaces in a row produce an empty token, which
     * is not filtered afterwards.
     */
    private object SplitBySpace : (String) -> List<String> {
        override fun invoke(text: String): List<String> {
            return text.split(" ")
        }
    }


    /**
     * Used to drop the empty pieces left when splitting on quote characters, such as the one after
     * a closing quote at the end of a line.
     */
    private object NonEmptyCheck : (String) -> Boolean {
        override fun invoke(text: String): Boolean {
            return text.isNotEmpty()
        }
    }

    /**
     * Shared by both queries: written by each one, and read by queryPlayers to skip the network
     * request.
     */
    var responseText: String? = null

    private companion object {
        /**
         * A control character that marks pieces which came from quoted text and temporarily
         * replaces their spaces.
         */
        const val QUOTED = "\u0001"
    }

    /**
     * Sent with every request made through fetchResponse; subclasses may override it.
     */
    open val statusCommand: String = "status"

    @Throws(BadPacketException::class, EmptyResponseException::class)
    override fun fetchDetails(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): ServerInfo {
        val response = fetchResponse(
            ipStr,
            port,
            GameType.RequestType.DETAILS,
            queryType,
            gameType,
            timeout
        )

        // The response is stored before the empty check, so an empty reply is also kept for a
        // later player query.
        responseText = response

        // The player count is the number of lines minus the first one; a header plus three player
        // lines gives "3".
        return if (response.isNotEmpty()) {
            val serverLines = response.split("\n")
            buildServerInfo(
                ipStr,
                port.toString(),
                (serverLines.size - 1).toString(),
                response
            )
        } else {
            throw EmptyResponseException()
        }
    }

    override fun queryPlayers(
        ipStr: String,
        port: Int,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): List<PlayerInfo> {
        val playerList = ArrayList<PlayerInfo>()

        // Reuses the response of a previous details query when there is one
        val response = responseText ?: fetchResponse(
            ipStr,
            port,
            GameType.RequestType.PLAYERS,
            queryType,
            gameType,
            timeout
        )

        responseText = response

        if (response.isNotEmpty()) {
            // If the response has a single line, subList(1, 1) is empty and no players are built.
            val lines = response.split("\n")

            // The first line holds the server variables, every following line is a player
            for (line in lines.subList(1, lines.size)) {
                // A quoted part is marked, its spaces are masked so the split by spaces keeps it
                // whole, and the mask is turned back into spaces afterwards.
                val params = line.replace(" \"", "\"$QUOTED")
                    .split("\"")
                    .filter(NonEmptyCheck)
                    .map {
                        if (it.startsWith(QUOTED)) {
                            it.replace(QUOTED, "").replace(" ", QUOTED)
                        } else {
                            it
                        }
                    }
                    .map(SplitBySpace)
                    .flatten()
                    .map {
                        it.replace(QUOTED, " ")
                    }

                // buildPlayer receives both the raw line and the tokens, so a subclass can use
                // either.
                val playerInfo = buildPlayer(line, params)
                playerList.add(playerInfo)
            }

            // The list is sorted with PlayerNameComparator; an empty response returns an empty
            // list.
            Collections.sort(playerList, PlayerNameComparator())
        }

        return playerList
    }

    fun fetchResponse(
        host: String,
        port: Int,
        requestType: GameType.RequestType,
        queryType: GameType.QueryTransport,
        gameType: GameType,
        timeout: Int
    ): String {
        // Trailing NUL characters are trimmed first, then surrounding whitespace.
        val data = QueryRequests.request(
            host,
            port,
            requestType,
            queryType,
            gameType,
            timeout,
            statusCommand
        )
            .trimEnd('\u0000')
            .trim()

        return if (data.isNotEmpty()) {
            // Drops everything before the first backslash
            val pos = data.indexOf("\\")
            // The parser regex is applied only to the text from the first backslash onward.
            getParser().replace(
                data.substring(pos), ""
            )
        } else {
            data
        }
    }

    /**
     * playersCount arrives as a string already computed by fetchDetails, and response is the full
     * trimmed reply.
     */
    abstract fun buildServerInfo(
        ip: String,
        port: String,
        playersCount: String,
        response: String
    ): ServerInfo

    /**
     * Called once per player line, in response order, before the list is sorted.
     */
    abstract fun buildPlayer(
        line: String,
        params: List<String>
    ): PlayerInfo
}
