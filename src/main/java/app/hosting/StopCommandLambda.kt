package app.hosting

// Sends a console command to the server and checks the reply.
class StopCommandLambda(private val server: ServerApi) : Function1<String, Unit> {
    override fun invoke(command: String) {
        // checkResponse throws when the reply is missing or its status is not accepted.
        val response = server.client.sendConsoleCommand(server.token, command).execute().body()
        ServerApi.checkResponse(response)
    }
}
