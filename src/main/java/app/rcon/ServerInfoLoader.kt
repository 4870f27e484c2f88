package app.rcon

import app.addon.CheckData
import app.rcon.ServerConnectionError.ConnectionErrorType
import kotlin.reflect.KClass

/**
 * Запрашивает информацию о сервере (имя сервера) по адресу и порту
 */
class ServerInfoLoader : SteamServerQuery<h5.d_2>() {

    var connected: Boolean = false

    /**
     * Only an IllegalStateException whose message is exactly "Invalid response", as thrown by
     * fetchServerInfo, maps to INVALID_RESPONSE_SERVER. Every other error goes to the superclass.
     */
    override fun classifyError(excClass: KClass<*>, causeClass: KClass<*>, s: String?): Pair<ConnectionErrorType, String?> {
        return if (excClass == IllegalStateException::class && s == "Invalid response") {
            Pair(ConnectionErrorType.INVALID_RESPONSE_SERVER, null)
        } else super.classifyError(excClass, causeClass, s)
    }

    /**
     * Each call runs a fresh query and replaces server. The host name is read from the
     * "serverName" entry.
     */
    override fun readStatus(): Pair<CheckData, List<Any>> {
        val address = endpoint().first as String
        server = fetchServerInfo(endpoint().second as Int, address)
        return Pair(
            CheckData(
                hostName = (requireServer() as h5.d_2).serverInfo["serverName"].toString()
            ), emptyList()
        )
    }

    /**
     * Builds the server object only once. Later calls do nothing while connected stays true.
     */
    override fun ensureConnected() {
        if (!connected) {
            val address = endpoint().first as String
            val port = endpoint().second as Int
            server = h5.d_2(port, address)
            connected = true
        }
    }

    companion object {

        @JvmStatic
        fun fetchServerInfo(port: Int, address: String): h5.d_2 {
            val serverInfo = h5.d_2(port, address)
            serverInfo.e(1)
            // A null serverInfo after the query becomes "Invalid response", the message
            // classifyError matches on. On success, the queried port is stored under "serverPort".
            if (serverInfo.serverInfo != null) {
                serverInfo.serverInfo!!["serverPort"] = port
                serverInfo.a()
                return serverInfo
            } else {
                throw IllegalStateException("Invalid response")
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun fetchServerInfoWithFallback(address: String, primaryPort: Int, fallbackPort: Int): h5.d_2 {
            // If both ports fail, the primary port's exception is rethrown and the fallback's is
            // dropped.
            return try {
                fetchServerInfo(primaryPort, address)
            } catch (e: Exception) {
                try {
                    fetchServerInfo(fallbackPort, address)
                } catch (fallback: Exception) {
                    throw e
                }
            }
        }
    }
}
