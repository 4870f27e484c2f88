/*
 * GoldSrc RCON client. Every command goes through filter, which connects, authenticates, sends the
 * command and strips a trailing log echo of it. The map list and cvar/command map are parsed from
 * the text of "maps *", "cvarlist" and "cmdlist".
 */
package app.rcon

import app.chatlog.ChatRouter
import app.chatlog.TeamlessPlayerParser
import app.server3.PerformanceStats
import rcon.QuakeRconProtocol
import app.server5.GameMap
import app.chatlog.ChatController

class RconServerClient : ProfileSource() {

    /**
     * Each read builds a new TeamlessPlayerParser, just like createLogSource.
     */
    val messageTypesChat: ChatRouter<out Enum<*>>
        get() = TeamlessPlayerParser(getRconWrapper(), logListener.value, emptyList())

    override fun createLogSource(): ChatRouter<out Enum<*>> {
        return TeamlessPlayerParser(getRconWrapper(), logListener.value, emptyList())
    }

    override fun filter(command: String): String {
        ensureConnected()
        authenticate()

        return QuakeRconProtocol.GOLDSRC.sendCommand(
            clientAddress.first,
            clientAddress.second,
            password,
            command,
        ).let { response ->
            if ("\n" in response) {
                // The echo check looks only at the last line, and only when the response has more
                // than one line.
                val lastLine = response.split("\n").toTypedArray().last()
                if (lastLine.startsWith("L ") && (": Rcon: " in lastLine || ": rcon from \"" in lastLine)) {
                    // replace removes every occurrence of that line's text, not only the last one.
                    return@let response.replace(lastLine, "").trim()
                }
            }

            return@let response
        }
    }

    override fun getPlayers(): List<GameMap> {
        ensureConnected()

        val availableMaps = arrayListOf<GameMap>()
        ("maps *").run(::filter).split("\n").apply {
            if (isEmpty()) return availableMaps
            // Drops the first two and last three lines. With 10 lines, indices 2 to 6 are parsed,
            // and with fewer than 6 the range is empty.
            for (index in 2 until size - 3) if (get(index).isNotEmpty()) {
                val gameMap = findPlayer(get(index))
                // Duplicate maps are added once, by GameMap equality.
                if (gameMap !in availableMaps) availableMaps.add(gameMap)
            }
        }

        // Sorted by map value, not by title.
        return availableMaps.apply { if (size > 1) sortWith(MapNameComparator()) }
    }

    override fun getSettings(): PerformanceStats {
        ensureConnected()
        authenticate()
        return super.getSettings()
    }

    override fun getStringMap(): Map<String, String> {
        return linkedMapOf<String, String>().apply {
            val split = ("cvarlist").run(::filter).split("\n").toTypedArray()

            // A line such as "sv_gravity : 800 [ SV ]" yields key "sv_gravity" and value "800".
            // Lines without a colon are skipped.
            if (split.size > 2) for (i in 2 until split.size - 3) if (split[i].isNotEmpty()) {
                val split2: Array<String> = split[i].split(":").map { it.trim() }.toTypedArray()
                if (split2.size >= 2 && split2[0].isNotEmpty()) put(split2[0], split2[1].split(" [").first())
            }

            val split2 = ("cmdlist").run(::filter).split("\n").toTypedArray()
            // The command list drops its last four lines. A command named like an earlier cvar
            // overwrites it with "cmd".
            if (split2.size > 2) for (i in 2 until split2.size - 4) if (split2[i].trim().isNotEmpty()) {
                if (split2[i] != "-------------") put(split2[i].trim(), "cmd")
            }
        }
    }

    private class MapNameComparator : Comparator<GameMap> {
        override fun compare(o1: GameMap, o2: GameMap): Int {
            return compareValues(o1.value, o2.value)
        }
    }
}
