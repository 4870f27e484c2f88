/*
 * Talks to a server over source-style rcon. applyStatus must run first: it fills clientAddress and
 * the lateinit password that readStatus, filter and isActive all read. readStatus loads server
 * info from the main host and port and takes the title and port from it. Each rcon command opens
 * its own connection and closes it afterwards. isActive probes the connection once and remembers
 * the outcome. Connection failures are sorted into network, auth and bad-response kinds.
 */
package app.rcon

import app.addon.CheckData
import app.console.RconCommandHandler
import app.server5.ServerConfig
import com.github.koraktor.steamcondenser.exceptions.ConnectionResetException
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.StringFilter
import kotlin.reflect.KClass
import rcon2.RconClient
import ru.renrilin.srvprotocolsimpl.rkon.exceptions.AuthenticationException
import ru.renrilin.srvprotocolsimpl.rkon.exceptions.MalformedPacketException

open class RconServer() : ServerInfoLoader(), StringFilter, ProfileSource {
    private lateinit var password: String
    /**
     * Null means no probe has run yet. After the first isActive probe it holds true or false, and
     * applyStatus never clears it.
     */
    private var authenticated: Boolean? = null

    override fun getProfile(): RconCommandHandler = RconCommandHandler(this)

    override fun readStatus(): Pair<CheckData, List<Any>> {
        // The third argument is the main port plus 19238.
        client = fetchServerInfoWithFallback(
            clientAddress.first,
            clientAddress.second,
            clientAddress.second + 19238
        )

        // The listplayers reply is discarded. Any exception from it escapes readStatus.
        if (password.isNotEmpty()) filter("listplayers")
        // The port becomes null when "serverPort" is absent or not an integer.
        return Pair(CheckData(
            title = client.getServerInfo()["serverName"].toString(),
            port = client.getServerInfo()["serverPort"].toString().toIntOrNull()
        ), emptyList<Any>())
    }

    override fun applyStatus(cfg: ServerConfig) {
        // getValue throws NoSuchElementException if the config lacks a MAIN address, MAIN port or
        // RCON port.
        clientAddress = Triple(
            cfg.ips.getValue(ServerConfig.AddressSource.MAIN),
            cfg.ports.getValue(ServerConfig.PortSource.MAIN),
            cfg.ports.getValue(ServerConfig.PortSource.RCON)
        )

        password = cfg.rconPassDecrypted
    }

    override fun classifyError(
        excClass: KClass<*>,
        instanceCls: KClass<*>?,
        e: String?
    ): Pair<ConnectionErrorType, String?> = when {
        // Only a reset connection carries a description. Auth and malformed-packet errors return a
        // null message.
        excClass == ConnectionResetException::class ->
            ConnectionErrorType.NETWORK to describeError(excClass, instanceCls, e)

        excClass == AuthenticationException::class ->
            ConnectionErrorType.AUTH to null

        excClass == MalformedPacketException::class ->
            ConnectionErrorType.INVALID_RESPONSE_SERVER to null

        else -> super.classifyError(excClass, instanceCls, e)
    }

    override fun filter(command: String) =
        with(RconClient(clientAddress.first, clientAddress.third!!, password.toByteArray())) {
            try {
                execute(command)
            } finally {
                disconnect()
            }
        }

    // the result of the first probe is cached for later calls
    override fun isActive() = if (password.isEmpty()) false else authenticated ?: try {
        // Any exception from this probe, not only auth failures, caches false.
        filter("listplayers")
        true.also { authenticated = it }
    } catch (e: Exception) {
        false.also { authenticated = it }
    }
}
