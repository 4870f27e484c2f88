package app.serverapi

import app.json.ConfigKey

/**
 * Both keys are private, so callers see only the inherited status and error.
 */
data class TokenStatus(
    @ConfigKey("response")
    private val response: String? = null,
    @ConfigKey("associateduser")
    private val associateduser: String? = null
) : BaseResponse()
