package app.hosting

// Reads the console output of the server.
class StatusLambda(private val server: ServerApi) : Function0<String> {
    override fun invoke(): String {
        val response = server.client.getConsole(server.token).execute().body()
        ServerApi.checkResponse(response)
        // checkResponse already rejects a null body, so only missing output becomes "".
        return response?.consoleOutput ?: ""
    }
}
