package app.model2

import nb.b_2

/**
 * Console log text; null by default, message and status inherited.
 */
data class ConsoleOutput(@b_2("console_log") val consoleOutput: String? = null) : ApiResponse()
