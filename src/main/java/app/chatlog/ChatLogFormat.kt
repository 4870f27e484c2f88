package app.chatlog

import app.addon.ChatPlayer

/**
 * The quoted fields of a game log line, e.g. "Name<2><STEAM_1:0:1><CT>" say "hello".
 */
object ChatLogFormat {

    /**
     * The quoted fields of the line in order; quotes inside a field stay when they are not
     * followed by a space or the line's end.
     */
    fun splitFields(line: String): List<String> {
        val fields = ArrayList<String>()
        var start = -1
        for (i in line.indices) {
            if (line[i] != '"') continue
            if (start < 0) {
                start = i + 1
            } else if (i == line.length - 1 || line[i + 1] == ' ' || line[i + 1] == '\r' || line[i + 1] == '\n') {
                fields.add(line.substring(start, i))
                start = -1
            }
        }
        return fields
    }

    data class ParsedLine(
        val player: ChatPlayer?,
        val date: String?,
        val time: String?,
        val text: String,
        val teamPath: ArrayList<String>?,
        val message: String
    )
}

/**
 * The kinds of log line that make chat events.
 */
enum class EventType {
    CONNECT,
    DISCONNECT,
    SAY,
    SAY_TEAM,
    CHANGE_NAME
}
