package app.hosting

// Sends a console command to the server and checks the reply.
class CommandLambda(private val hosting: RemoteHosting) : Function1<String, Unit> {
    override fun invoke(command: String) {
        // The request goes through executeThrottledRequest; a rejected reply throws in checkResponse.
        val response = hosting.executeThrottledRequest(hosting.api.sendConsoleCommand(hosting.token, command)).body()
        RemoteHosting.checkResponse(response)
    }
}
