package app.loglistener

import app.loglistener.LogListener.LogEvent.LogEntry
import gscp.server.moderation.StringFilter
import app.rcon.RconClient

/**
 * Класс для чтения и парсинга HTTP лог-сообщений.
 *
 * Реализация логики запуска/закрытия происходит через вызов
 * соответствующих комманд на сервере по RCON.
 */
class HttpLogAddressCommand(private val client: StringFilter) : HttpLogListener() {

    /**
     * Matches text, then " - ", then something shaped like "n.n.n.n:port". It is used to split a
     * line that holds several entries.
     */
    private val parser by lazy { Regex("(.{1,})\\s+(-)\\s+(\\d{1,3}.\\d{1,3}.\\d{1,3}.\\d{1,3}:\\d{1,5})") }

    companion object {

        /**
         * Паттерн для парсинга строки.
         */
        private val split = "\n\t\n"

        /**
         * Newlines become spaces first, so the only separators are the ones put in for the first
         * " - " (after the date) and the first ": " (after the time). The third part becomes the
         * first LogEntry argument.
         */
        private fun parseServerEntry(logLine: String): LogEntry {
            val fixedLogLine = logLine
                .trim()
                .replace("\n", " ")
                .replaceFirst(" - ", "\n\t\n")
                .replaceFirst(": ", "\n\t\n")
            val parts = fixedLogLine.split(split)
            return LogEntry(
                    parts[2],
                    parts[0],
                    parts[1]
            )
        }
    }

    override fun readLogLines(line: String): List<LogEntry> {
        // When the pattern occurs, the line is cut at each match and every piece is parsed.
        // Otherwise the whole line is one entry.
        return if (parser.containsMatchIn(line)) parser.findAll(line).map { parseServerEntry(it.value) }.toList() else
            listOf(parseServerEntry(line))
    }

    override fun closePort() {
        val url = buildUrl()
        val command = "logaddress_list_http"
        // Адрес сервисного лог-листнера должен быть удален
        // из списка, остальные адреса со значением разницы
        // должны быть использованы для установки паузы логов.
        val result = client.filter(command)
        val serverUrls = result.trim()
                .split("\n")
                .filter { it.startsWith("http") }
                .map { it.split(" (", " ") }
                .map { it[0] to (it.getOrNull(1)?.toFloatOrNull() ?: 0f) }
                .filter { it.first != url }
        val commands = mutableListOf<String>()
        // Every address is deleted, then only the remaining ones are re-added. A zero delay uses
        // the plain add, any other value the delayed add.
        commands += "logaddress_delall_http"
        serverUrls.forEach { (url, diff) ->
            if (diff == 0F) commands += "logaddress_add_http \"${url}\"" else {
                commands += "logaddress_add_http_delayed $diff \"${url}\""
            }
        }
        // All commands go as one ';'-joined RCON call.
        client.filter(commands.joinToString(";"))
    }

    override fun openPort() {
        // Logging is switched on before our URL is added, in the same call.
        val command = "log on;logaddress_add_http \"${buildUrl()}\""
        client.filter(command)
    }
}
