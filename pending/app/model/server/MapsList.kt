package app.model.server

import serialization.ConfigKey

/**
 * A list of maps of the server
 */
data class MapsList(
    @ConfigKey("maps")
    val maps: List<String>? = null
) : BaseResponse()
