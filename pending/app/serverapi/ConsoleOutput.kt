package app.serverapi

import app.json.ConfigKey

/**
 * Console lines arrive under the response key and stay null when absent.
 */
data class ConsoleOutput(
    @ConfigKey("response")
    val response: List<String>? = null
) : BaseResponse()
