package app.hosting

// Reads the console output of the server.
class StateLambda(private val hosting: RemoteHosting) : Function0<String> {
    override fun invoke(): String {
        val response = hosting.executeThrottledRequest(hosting.api.getConsole(hosting.token)).body()
        RemoteHosting.checkResponse(response)
        // checkResponse rejects a null body, so only missing output becomes "".
        return response?.consoleOutput ?: ""
    }
}
