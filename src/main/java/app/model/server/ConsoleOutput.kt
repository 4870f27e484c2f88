package app.model.server

import com.google.gson.annotations.SerializedName

/**
 * Holds the server console output.
 */
data class ConsoleOutput(
    @SerializedName("console_log")
    val consoleOutput: String? = null
) : BaseResponse()
