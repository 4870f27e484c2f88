/*
 * Gson reply whose console_log text lands in consoleOutput, alongside message and status.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class ConsoleOutput(@SerializedName("console_log") val consoleOutput: String? = null) : ApiResponse()
