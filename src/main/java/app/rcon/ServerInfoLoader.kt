/*
 * Queries Source servers for their info through steam-condenser and exposes the server name as the
 * status title. It also maps the "Invalid response" failure to a dedicated error type.
 */
package app.rcon

import app.addon.CheckData
import com.github.koraktor.steamcondenser.steam.servers.SourceServer
import kotlin.reflect.KClass

/**
 * Запрашивает информацию о сервере (имя сервера) по адресу и порту
 */
open class ServerInfoLoader : SteamServerQuery<SourceServer>() {

    /**
     * Set only by ensureConnected. Once true, later calls keep the existing client instead of
     * creating another.
     */
    var connected: Boolean = false

    /**
     * Matches the exception fetchServerInfo throws when the server returns no info map.
     */
    override fun classifyError(excClass: KClass<*>, causeClass: KClass<*>?, s: String?): Pair<ConnectionErrorType, String?> {
        return if (excClass == IllegalStateException::class && s == "Invalid response") {
            Pair(ConnectionErrorType.INVALID_RESPONSE_SERVER, null)
        } else super.classifyError(excClass, causeClass, s)
    }

    /**
     * Queries the server again on every call and replaces client. The title is the string form of
     * the "serverName" entry, which is "null" if absent.
     */
    override fun readStatus(): Pair<CheckData, List<Any>> {
        val address = clientAddress.first
        client = fetchServerInfo(clientAddress.second, address)
        return Pair(
            CheckData(
                title = client.getServerInfo()["serverName"].toString()
            ), emptyList()
        )
    }

    override fun ensureConnected() {
        if (!connected) {
            val address = clientAddress.first
            val port = clientAddress.second
            client = SourceServer(address, port)
            connected = true
        }
    }

    companion object {

        @JvmStatic
        fun fetchServerInfo(port: Int, address: String): SourceServer {
            val serverInfo = SourceServer(address, port)
            try {
                serverInfo.updateServerInfo()
                val info: HashMap<String, Any>? = serverInfo.getServerInfo()
                if (info != null) {
                    // Stores the queried port into the info map under "serverPort".
                    info["serverPort"] = port
                    return serverInfo
                } else {
                    throw IllegalStateException("Invalid response")
                }
            } finally {
                // Runs on success and on failure, so the returned server has already been
                // disconnected but still holds its fetched info.
                serverInfo.disconnect()
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun fetchServerInfoWithFallback(address: String, primaryPort: Int, fallbackPort: Int): SourceServer {
            return try {
                fetchServerInfo(primaryPort, address)
            } catch (e: Exception) {
                try {
                    fetchServerInfo(fallbackPort, address)
                } catch (fallback: Exception) {
                    // If both fail, the fallback error is discarded and the primary port's
                    // exception is rethrown.
                    throw e
                }
            }
        }
    }
}
