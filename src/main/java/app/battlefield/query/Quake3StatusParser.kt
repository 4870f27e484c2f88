/*
 * Reuses the GoldSrc player parsing and changes only the status command and the server keys. It
 * sends getstatus and reads host name, max clients and password from sv_hostname, sv_maxclients
 * and g_needpass.
 */
package app.battlefield.query

import app.battlefield.server.QueryRequests
import app.server6.ServerInfo

/**
 * Parser of the Quake3 server status response.
 */
open class Quake3StatusParser : GoldSrcStatusParser() {

    val queryKeyword = "getstatus"

    /**
     * This is final, so every subclass sends the value of queryKeyword.
     */
    final override val statusCommand: String
        get() = queryKeyword

    override fun buildServerInfo(
        ip: String,
        port: String,
        playersCount: String,
        response: String
    ): ServerInfo {
        return ServerInfo(
            QueryRequests.findValue(response, "sv_hostname"),
            ip,
            port,
            QueryRequests.findValue(response, "gamename"),
            QueryRequests.findValue(response, "version"),
            QueryRequests.findValue(response, "mapname"),
            playersCount,
            QueryRequests.findValue(response, "sv_maxclients"),
            passworded = QueryRequests.findValue(response, "g_needpass"),
            fullResponse = response
        )
    }
}
