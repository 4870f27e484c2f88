package commands

import app.console.WebConsoleCommandHandler
import app.hosting.HostingServerController

/**
 * Console of a Pterodactyl server: the panel's web console, on the socket address, token and
 * Origin that HostingServerController.getConnectionInfo fetches for each connect.
 */
class HostingCommandSource(controller: HostingServerController) : WebConsoleCommandHandler({
    controller.getConnectionInfo().let { (origin, token, address) -> Triple(origin, address, token) }
})
