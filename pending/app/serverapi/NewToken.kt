package app.serverapi

import app.json.ConfigKey

/**
 * token stays null when absent; response is parsed but kept private.
 */
data class NewToken(
    @ConfigKey("response")
    private val response: String? = null,
    @ConfigKey("token")
    val token: String? = null
) : BaseResponse()
