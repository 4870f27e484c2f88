package app.model.server

import serialization.ConfigKey

/**
 * Holds the server console output.
 */
data class ConsoleOutput(
    @ConfigKey("console_log")
    val consoleOutput: String? = null
) : BaseResponse()
