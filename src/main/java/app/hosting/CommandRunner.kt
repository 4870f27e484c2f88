/*
 * Wraps a legacy hosting session as a string-to-string function that sends one console command per
 * call and returns the reply message.
 */
package app.hosting

class CommandRunner(
    private val hosting: LegacyRemoteHosting
) : (String) -> String {

    override fun invoke(command: String): String {
        val request = hosting.apiClient.value
            .sendRconCommand(hosting.token, hosting.address.first, hosting.address.second, command)
        val result = request.execute().body()
        LegacyRemoteHosting.checkResult(result)
        return result!!.message ?: ""
    }
}
