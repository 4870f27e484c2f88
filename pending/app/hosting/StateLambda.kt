package app.hosting

// Reads the console output of the server.
class StateLambda(private val hosting: RemoteHosting) : Function0<String> {
    override fun invoke(): String {
        val response = RemoteHosting.executeThrottled(hosting, hosting.api.getConsole(hosting.token)).b
        RemoteHosting.checkResponse(response)
        // checkResponse rejects a null body, so only missing output becomes "".
        return response?.consoleOutput ?: ""
    }
}
