/*
 * Defines how one command is run on a remote server to return its reply text, with two millisecond
 * timeouts that implementations apply to the first and later replies.
 */
package rcon

import java.net.SocketTimeoutException

import ru.renrilin.srvprotocolsimpl.rconed.exceptions.BadRcon
import ru.renrilin.srvprotocolsimpl.rconed.exceptions.ResponseEmpty
import ru.renrilin.srvprotocolsimpl.rconed.exceptions.UnexpectedDataException

abstract class RconClient {
    val timeout = 2000
    val subsequentTimeout = 300

    @Throws(SocketTimeoutException::class, BadRcon::class, ResponseEmpty::class, UnexpectedDataException::class)
    abstract fun execute(gamePort: Int, localPort: Int, host: String, password: String?, command: String): String
}
