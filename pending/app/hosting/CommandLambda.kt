package app.hosting

// Sends a console command to the server and checks the reply.
class CommandLambda(private val hosting: RemoteHosting) : Function1<String, Unit> {
    override fun invoke(command: String) {
        // The request goes through executeThrottled; a rejected reply throws in checkResponse.
        val response = RemoteHosting.executeThrottled(hosting, hosting.api.sendConsoleCommand(hosting.token, command)).b
        RemoteHosting.checkResponse(response)
    }
}
