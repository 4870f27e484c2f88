/*
 * Talks to a QuakeWorld server over rcon, reusing the base class for status, player and map
 * handling but overriding how command output is parsed. Every command goes through filter, which
 * uses the shared lastCommandTime to space calls before sending them with the QuakeWorld rcon
 * protocol. getPlayers turns the maps command output into GameMap entries through findPlayer, and
 * getStringMap merges cvarlist and cmdlist output into one name-to-value map. parsePlayers returns
 * null, so the base getInfo falls back to the protocol's player query.
 */
package app.rcon

import app.addon.Cvar
import app.server5.GameMap
import app.server5.Player
import app.battlefield.server.GameType
import app.rcon.GameImpl.Companion.cleanString
import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.PlayerLookup
import rcon.QuakeRconProtocol
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownMapGameException

class QuakeWorldServer : RconGameServer(), PlayerLookup {
    private val protocol = GameType.QW
    /**
     * Matches a run of '*' or 's' prefixes, each followed by spaces, directly before a lowercase
     * letter; it replaces the base pattern through getSpacedTagPattern.
     */
    private val starPrefixPattern: Lazy<Regex> = lazy { Regex("(\\*\\s |s )+?(?=[a-z])") }
    private val bracketPattern: Lazy<Regex> = lazy { Regex("\\^\\[\\[|]\\\\.+") }
    /**
     * Time in milliseconds of the last command sent; every filter call on this instance reads and
     * updates it.
     */
    public var lastCommandTime: Long = 0

    /**
     * Despite the name, returns the server's maps. Each non-empty cleaned line of the maps output
     * becomes a GameMap through findPlayer, duplicates are dropped and the rest are sorted by
     * title. An inactive server, or a 'no maps found' or 'Unknown command' reply, gives an empty
     * list.
     */
    override fun getPlayers(): List<GameMap> {
        val maps = mutableListOf<GameMap>()
        if (isActive()) {
            val reCheckList = filter("maps").trim()
            if (!reCheckList.contains("no maps found", true) && !reCheckList.contains("Unknown command", true)) {
                val list = reCheckList.split("\n")
                val playerList = mutableListOf<String>()
                for (i in list.map { it.cleanString() }) if (i.isNotEmpty()) playerList += i
                if (playerList.isNotEmpty()) {
                    for (player in playerList) {
                        findPlayer(player).let { if (!maps.contains(it)) maps += it }
                    }
                    if (maps.size > 1) {
                        maps.sortWith(compareBy { it.title })
                    }
                }
            }
        }
        return maps
    }

    public override fun getSpacedTagPattern(): Regex = starPrefixPattern.value

    public override fun getStringMap(): MutableMap<String, String> {
        val stringMap = mutableMapOf<String, String>()
        if (isActive()) {
            val getCvarList = filter("cvarlist")
            if (!getCvarList.contains("Syntax: cvarlist ")) {
                // Before parsing, each line loses its spaced-tag prefixes, and the separators and
                // count lines ending in variables or cvars are dropped.
                val varList = getCvarList
                        .replace("List of cvars:", "")
                        .trim().split("\n")
                        .map { it.replace(getSpacedTagPattern(), "").cleanString() }
                        .filter { it.isNotEmpty() && it != "------------" && !it.endsWith(" variables") && !it.endsWith(" cvars") }
                if (varList.isNotEmpty()) {
                    for (varName in varList) {
                        // Splitting on quotes and spaces only serves to find the name. The value
                        // is the whole line with the name and the quotes removed, so `sv_gravity
                        // "800"` gives name sv_gravity and value 800.
                        val varInfo = varName.split("\"", " ")
                        if (varInfo.size >= 2 && varInfo[0].isNotEmpty()) {
                            val name = varInfo[0].trim()
                            stringMap[name] = varName.replace(name, "").replace("\"", "").trim()
                        }
                    }
                }
            }
            // Commands are added after cvars, so a name found in both lists ends up mapped to
            // "cmd". This runs whenever the server is active, even if cvarlist answered with its
            // syntax message.
            val cmdList = filter("cmdlist")
                    .replace("List of commands:", "")
                    .replace("Command list:", "")
                    .trim().split("\n")
                    .map { it.replace("(20) ", "").cleanString() }
                    .filter { it.isNotEmpty() && it != "------------" && !it.endsWith(" commands") }
            if (cmdList.isNotEmpty()) {
                cmdList.forEach { stringMap[it.trim()] = "cmd" }
            }
        }
        return stringMap
    }

    /**
     * Returning null makes the base getInfo query players through the game protocol instead of
     * parsing status output.
     */
    public override fun parsePlayers(): List<Player>? {
        return null
    }

    override fun buildMapName(type: MapType, storage: MapStorage, mapName: String): String {
        if (type == MapType.ENGINE && storage == MapStorage.LOCAL) {
            // changelevel is tried first. A server that does not know it answers 'Unknown
            // command', and the base class then retries with the map command.
            val response = filter("changelevel \"$mapName\"")
            when {
                response.startsWith("Can't find") || response.contains("cannot find map") -> {
                    throw UnknownMapGameException(mapName)
                }
                response.startsWith("Unknown command") -> {
                    return super.buildMapName(type, storage, mapName)
                }
                else -> return response
            }
        } else {
            return super.buildMapName(type, storage, mapName)
        }
    }

    public override fun filter(command: String): String {
        // keeps at least a second between consecutive rcon commands
        lastCommandTime += 1000
        // For a call 300 ms after the previous one, lastCommandTime becomes that send plus 1000,
        // which is 700 ms ahead, so the thread sleeps 700 ms. A call made more than a second later
        // does not sleep.
        if (lastCommandTime > System.currentTimeMillis()) {
            Thread.sleep(lastCommandTime - System.currentTimeMillis())
        }
        // Stored after any sleep, so the next gap is measured from this send.
        lastCommandTime = System.currentTimeMillis()
        return QuakeRconProtocol.QUAKEW.sendCommand(clientAddress.first, clientAddress.second, password, command)
    }

    override fun getProtocol(): GameType = protocol

    override fun getReasonInfo(name: String): Cvar {
        // Sends the cvar name alone as a command, then strips the echoed name and the first
        // literal 'is'. A reply `"timelimit" is "20"` becomes `""  "20"`, which the next steps
        // reduce to 20.
        val response = filter(name).replace(name, "").replaceFirst("is", "")
        val defaultIndex = response.indexOf("(default)")
        // Text from "(default)" onward is cut, then only the first line is kept, without quotes.
        val value = (if (defaultIndex != -1) response.replaceRange(defaultIndex, response.length, "") else response)
                .replace("\"", "")
                .split("\n")[0]
                .trim()
        return Cvar(name, value)
    }

    override fun findPlayer(text: String): GameMap {
        val result: String =
                when {
                    // Lines starting with ^[[ lose that prefix and everything from ]\ onward;
                    // other lines only lose the .bsp extension. The same text fills both GameMap
                    // fields.
                    text.startsWith("^[[") ->
                        text.replace(bracketPattern.value, "").trim()
                    else ->
                        text.replace(".bsp", "").trim()
                }
        return GameMap(result, result)
    }
}
