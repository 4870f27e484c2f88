package app.model.server

import serialization.ConfigKey

/**
 * Fields default to null; subclasses inherit message and status alongside their own keys.
 */
open class BaseResponse {
    @ConfigKey("message")
    val message: String? = null

    @ConfigKey("status")
    val status: String? = null
}
