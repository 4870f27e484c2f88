/*
 * Base for game servers controlled over rcon, pairing a protocol query for public server info with
 * rcon commands sent through filter. applyStatus must run first, because it fills the lateinit
 * address and password that every other call uses; getAction then fills serverInfo, which getInfo
 * reads. isActive caches whether a status command succeeded, and the parsing methods return empty
 * or null results when it is false. Subclasses supply getProtocol and may override parsePlayers,
 * getSpacedTagPattern and buildMapName for their own output formats.
 */
package app.rcon

import addons.LineAdder
import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import app.console.RconCommandHandler
import app.server2.OperatingSystem
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig
import app.battlefield.server.GameType
import app.server6.ServerInfo
import gscp.server.moderation.ActionProvider
import gscp.server.moderation.InfoProvider
import gscp.server.moderation.MapChangeRules
import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.ReasonFormatter
import gscp.server.moderation.StringFilter
import gscp.server.moderation.StringMapSource
import kotlin.reflect.KClass
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownMapGameException
import ru.renrilin.srvprotocolsimpl.queried.exceptions.EmptyResponseException
import ru.renrilin.srvprotocolsimpl.rconed.exceptions.BadRcon

abstract class RconGameServer : GameImpl(), StringFilter, ReasonFormatter, StringMapSource, ProfileSource, InfoProvider,
    MapChangeRules, ActionProvider {
    /**
     * Matches a run of the single letters S, U, R, I, A, L or C, each with optional trailing
     * whitespace, right before a lowercase letter; queryVariables strips these from each cvarlist
     * line.
     */
    private val spacedTagPattern: Lazy<Regex> = lazy { Regex("(S\\s*|U\\s*|R\\s*|I\\s*|A\\s*|L\\s*|C\\s*)+?(?=[a-z])") }
    /**
     * Built on the first getProfile call and bound to this server.
     */
    private val engineClient: Lazy<RconCommandHandler> = lazy { RconCommandHandler(this) }
    private val caretPattern: Lazy<Regex> = lazy { Regex("\\^\\d") }
    lateinit var clientAddress: Pair<String, Int>
    lateinit var password: String
    lateinit var serverInfo: ServerInfo
    /**
     * Null until isActive first sends status; after that it holds the result for the life of the
     * instance.
     */
    private var statusAvailable: Boolean? = null

    /**
     * Must be called before any method that reads clientAddress or password, otherwise the
     * lateinit access throws.
     */
    final override fun applyStatus(cfg: ServerConfig) {
        clientAddress = Pair(cfg.ips.getValue(ServerConfig.AddressSource.MAIN), cfg.ports.getValue(ServerConfig.PortSource.MAIN))
        password = cfg.rconPassDecrypted
    }

    /**
     * BadRcon maps to AUTH and an empty reply maps to EMPTY_RESPONSE; any other exception is
     * classified by the GameImpl rules.
     */
    override fun classifyError(excClass: KClass<*>, contextClass: KClass<*>?, s: String?): Pair<GameImpl.ConnectionErrorType, String?> {
        when {
            excClass == BadRcon::class -> return Pair(GameImpl.ConnectionErrorType.AUTH, null)
            excClass == EmptyResponseException::class -> return Pair(GameImpl.ConnectionErrorType.EMPTY_RESPONSE, null)
            else -> return super.classifyError(excClass, contextClass, s)
        }
    }

    /**
     * The title comes from the protocol query. With an empty password only that query is checked,
     * and the rcon status command is skipped.
     */
    override fun readStatus(): Pair<CheckData, List<Any>> {
        val info = GameType.queryServerInfo(getProtocol(), clientAddress.first, clientAddress.second)
        if (password.isNotEmpty()) {
            // a rejected rcon password fails here
            filter("status")
        }
        return Pair(CheckData(title = info.name), emptyList())
    }

    override fun getAction(): CommonData {
        // Only the protocol query is timed, and its elapsed milliseconds are passed on in
        // CommonData.
        val t0 = System.currentTimeMillis()
        serverInfo = GameType.queryServerInfo(getProtocol(), clientAddress.first, clientAddress.second)
        val t1 = System.currentTimeMillis()
        val timeElapsed = (t1 - t0).toInt()
        // The version string names the platform, e.g. "ioq3 1.36 linux-x86_64".
        val os = when {
            serverInfo.gameVersion.contains("linux", true) -> OperatingSystem.LINUX
            serverInfo.gameVersion.contains("win", true) -> OperatingSystem.WINDOWS
            else -> OperatingSystem.UNKNOWN
        }
        // The port reported by the server is used when it parses as an integer, otherwise the
        // configured port. passworded counts as true only when it is exactly "1".
        return CommonData(clientAddress.first, serverInfo.port.toIntOrNull() ?: clientAddress.second, serverInfo.name,
                serverInfo.game, serverInfo.game, serverInfo.map, null, serverInfo.passworded == "1", os,
                serverInfo.gameVersion, timeElapsed, null)
    }

    /**
     * Needs serverInfo from getAction. Players come from parsePlayers; when that returns null, the
     * protocol's player list is used with names trimmed of spaces and quotes. Any exception in
     * that query gives an empty list.
     */
    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        val players = parsePlayers() ?: run {
            try {
                mutableListOf<Player>().also {
                    val response = GameType.queryPlayers(getProtocol(), clientAddress.first, clientAddress.second)
                    for (player in response) {
                        val name = player.name.trim().trim('"')
                        it += Player(name, score = player.score, ping = player.ping)
                    }
                }
            } catch (e: Exception) {
                emptyList<Player>()
            }
        }
        return PlayersData(serverInfo.maxPlayers.toInt(), serverInfo.playerCount.toInt(), 0, players)
    }

    final override fun getProfile(): RconCommandHandler = engineClient.value

    @Throws(MissingImplementationGameException::class)
    override fun getTimeout(type: MapType): Long {
        when (type) {
            MapType.ENGINE -> return 3_000
            else -> throw MissingImplementationGameException(type.name)
        }
    }

    override fun getSupportedTypes(): List<MapType> = supportedTypes
    override fun getStoragesByType(): Map<MapType, List<MapStorage>> = capabilities
    /**
     * Declared after the getters, but property initializers run during construction, so both are
     * set before any call.
     */
    private val capabilities: Map<MapType, List<MapStorage>> = mapOf(MapType.ENGINE to listOf(MapStorage.LOCAL))
    private val supportedTypes: List<MapType> = listOf(MapType.ENGINE)

    override fun buildMapName(type: MapType, storage: MapStorage, mapName: String): String {
        if (type == MapType.ENGINE && storage == MapStorage.LOCAL) {
            // A reply starting with 'Can't find' means an unknown map; any other reply is returned
            // as is.
            val response = filter("map \"$mapName\"")
            if (response.startsWith("Can't find")) {
                throw UnknownMapGameException(mapName)
            }
            return response
        }
        // Any other type or storage is left to the MapChangeRules default.
        return super<MapChangeRules>.buildMapName(type, storage, mapName)
    }

    final override fun disconnect() {
    }

    /**
     * Sets a variable by sending `name "value"`, so timelimit and 20 give the command `timelimit
     * "20"`. The string template writes a null argument as the text null.
     */
    final override fun formatReason(name: String?, value: String?): String {
        val command = "$name \"$value\""
        return filter(command)
    }

    final override fun isActive(): Boolean {
        // An empty password returns false without caching anything, so the status check can still
        // run once a password is set.
        if (password.isEmpty()) return false

        statusAvailable?.let {
            return it
        }

        // Any exception counts as inactive, and that false is cached as well, so a server that
        // fails once stays inactive for this instance.
        statusAvailable = try {
            filter("status")
            true
        } catch (e: Exception) {
            false
        }

        return statusAvailable!!
    }

    // each pair holds the number of leading and trailing lines to skip in the output
    fun queryVariables(cvarBounds: Pair<Int, Int>, cmdBounds: Pair<Int, Int>): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        if (!isActive()) {
            return map
        }
        val cvarLines = filter("cvarlist").trim().split("\n").map { getSpacedTagPattern().replace(it, "").trim() }
        if (cvarLines.size > cvarBounds.first) {
            // When the line count minus the trailing skip is not above the leading skip, the range
            // is empty and nothing is read.
            for (n in cvarBounds.first until cvarLines.size - cvarBounds.second) {
                if (cvarLines[n].isNotEmpty()) {
                    val parts = ArrayList<String>()
                    for (part in cvarLines[n].split("\"")) {
                        LineAdder.add(part, parts)
                    }
                    if (parts.size >= 2 && parts[0].isNotEmpty()) {
                        map[parts[0]] = parts[1]
                    }
                }
            }
        }
        val cmdLines = filter("cmdlist").trim().split("\n")
        if (cmdLines.size > cmdBounds.first) {
            for (n in cmdBounds.first until cmdLines.size - cmdBounds.second) {
                val cmd = cmdLines[n].trim()
                if (cmd.isNotEmpty()) {
                    map[cmd] = "cmd"
                }
            }
        }
        return map
    }

    open fun parsePlayers(): List<Player>? {
        // Stays null when the server is inactive, when parsing throws or when no player rows are
        // found, which lets getInfo fall back to the protocol query.
        var players: List<Player>? = null
        if (isActive()) {
            try {
                // The first status line is dropped and the next one is the column header; player
                // rows start two lines below it. Output too short to have a header makes
                // playersText[0] throw, and the catch below handles it.
                val statusLines = filter("status").trim().split("\n")
                val playersText = statusLines.subList(1, statusLines.size)
                val result = mutableListOf<Player>()

                val headerText = playersText[0].trim()
                val tokens = whitespacePattern.split(headerText)
                val count = tokens.size
                val keyIndex = tokens.indexOf("name")
                for (i in 2 until playersText.size) {
                    val playerLine = playersText[i].trim()
                    val playerTokens = whitespacePattern.split(playerLine).toMutableList()
                    // names containing spaces are split into several columns, join them back
                    if (keyIndex != -1 && playerTokens.size > count) {
                        val end = playerTokens.size - count + 1
                        for (n in 1 until end) {
                            playerTokens[keyIndex] = "${playerTokens[keyIndex]} ${playerTokens[keyIndex + n]}"
                        }
                        val end1 = playerTokens.size - count
                        for (n in 0 until end1) {
                            playerTokens.removeAt(keyIndex + 1)
                        }
                    }
                    val playerInfoMap = LinkedHashMap<String, String>()
                    // Each header column maps to the token at the same index, or to an empty
                    // string when the row is shorter.
                    for ((varN, varV) in tokens.withIndex()) {
                        playerInfoMap[varV] = playerTokens.getOrNull(varN) ?: ""
                    }
                    result += parsePlayer(playerInfoMap)
                }
                if (result.isNotEmpty()) {
                    players = result
                }
            } catch (e: Exception) {
                // unparsable status output leaves the players unknown
            }
        }
        return players
    }

    open fun parsePlayer(playerInfoMap: LinkedHashMap<String, String>): Player {
        // Missing or unparsable fields stay null, and the name defaults to unknown. A ping column
        // reading bot marks the player as a bot and leaves ping null.
        var name = "unknown"
        var score: Int? = null
        var id: Int? = null
        var address: String? = null
        var ping: Int? = null
        var isBot = false

        playerInfoMap["name"]?.let { name = it }
        playerInfoMap["score"]?.let { score = it.toIntOrNull() }
        playerInfoMap["num"]?.let { id = it.toIntOrNull() }
        playerInfoMap["address"]?.let { address = it.trim() }
        playerInfoMap["ping"]?.let {
            ping = it.toIntOrNull()
            isBot = it.equals("bot", true)
        }

        val player = Player(name, score = score, index = id, ip = address, ping = ping)
        player.setFeature(Player.PlayerFlag.BOT, isBot)
        return player
    }

    /**
     * Removes every caret followed by a single digit, such as ^1.
     */
    fun String.removeCaretCodes(): String = caretPattern.value.replace(this, "")

    /**
     * Open so that subclasses can strip their own prefixes from cvarlist lines.
     */
    open fun getSpacedTagPattern(): Regex = spacedTagPattern.value

    abstract fun getProtocol(): GameType
}
