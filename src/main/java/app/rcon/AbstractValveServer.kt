package app.rcon

import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import app.console.RconCommandHandler
import app.server2.OperatingSystem
import app.server3.UsedAddons
import app.server5.GameMap
import app.server5.Player
import app.server5.ServerConfig
import gscp.server.moderation.PlayerLookup
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.SettingsSource
import gscp.server.moderation.StringFilter
import gscp.server.moderation.StringMapSource
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.AuthFailedGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownCommandGameException
import com.github.koraktor.steamcondenser.exceptions.ConnectionResetException
import com.github.koraktor.steamcondenser.exceptions.PacketFormatException
import com.github.koraktor.steamcondenser.exceptions.RCONBanException
import com.github.koraktor.steamcondenser.exceptions.RCONNoAuthException
import com.github.koraktor.steamcondenser.steam.SteamPlayer
import com.github.koraktor.steamcondenser.steam.packets.rcon.RCONPacket
import com.github.koraktor.steamcondenser.steam.servers.GameServer
import java.net.ConnectException
import java.net.InetAddress
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

/**
 * Valve A2S query plus RCON through steam-condenser's GameServer.
 */
abstract class AbstractValveServer<T : GameServer> : SteamServerQuery<T>(), StringFilter,
    StringMapSource, SettingsSource, PlayerLookup, ProfileSource {
    // Tracks the last time a command was sent (System.currentTimeMillis)
    var lastCommandTime: Long = 0

    // Password used for RCON authentication
    lateinit var password: String

    /**
     * applyStatus sets this to true for an empty password, so authenticate() never sends one.
     * filter() clears it after 300 s idle.
     */
    var authenticated: Boolean = false
    /**
     * applyStatus resets this to false. ReauthRconClient retries a rejected command once only
     * while this is true.
     */
    var retryOnNoAuth: Boolean = false

    // True when a command has been sent but not yet received a response
    val commandInProgress = AtomicBoolean(false)

    // Lazy-initialized RCON client wrapper that re-authenticates once on auth failure
    private val lazyRconClient = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Created once on first access and shared, so every load() and getRconWrapper() call gets
        // the same wrapper.
        ReauthRconClient(this@AbstractValveServer)
    }

    /* Access the console */
    final override fun getProfile(): RconCommandHandler = RconCommandHandler(getRconWrapper())

    // Fetch the player list and aggregate player counts as PlayersData
    final override fun getInfo(usedAddons: UsedAddons): PlayersData {
        ensureConnected()
        // Authenticate before querying players
        try {
            // A failed login is swallowed here, so the player list and counts are still returned.
            authenticate()
        } catch (ignored: Exception) {
        }

        val players = buildPlayerList(usedAddons)
        val playerCounts = getPlayerCounts(players)
        return PlayersData(
            maxPlayers = playerCounts.third,
            playersCount = playerCounts.first,
            botsCount = playerCounts.second,
            players = players
        )
    }

    // Build an initial monitoring snapshot (title only for Valve)
    final override fun readStatus(): Pair<CheckData, List<Any>> {
        ensureConnected()
        // Unlike in getInfo, a failed login propagates to the caller.
        authenticate()
        return Pair(CheckData(title = client.getServerInfo().get("serverName").toString()), emptyList())
    }

    final override fun describeError(
        excClass: KClass<*>,
        rootCause: KClass<*>?,
        message: String?
    ): String? {
        if (excClass == ConnectionResetException::class) {
            return "Connection reset by peer"
        }
        // Only a ConnectException with that text becomes "Timeout"; other connect errors fall
        // through to the parent.
        if (rootCause == ConnectException::class && message != null && message.contains("Connection timed out")) {
            return "Timeout"
        }
        return super.describeError(excClass, rootCause, message)
    }

    override fun applyStatus(cfg: ServerConfig) {
        super.applyStatus(cfg)
        retryOnNoAuth = false
        password = cfg.rconPassDecrypted
        // An empty password counts as already authenticated, so no RCON login is attempted.
        authenticated = password.length == 0
    }

    // Map exceptions to specific error types for the Valve protocol
    final override fun classifyError(
        excClass: KClass<*>,
        rootCause: KClass<*>?,
        message: String?
    ): Pair<GameImpl.ConnectionErrorType, String?> {
        // These match describeError's conditions, so a NETWORK result always carries a non-null
        // description.
        if (excClass == ConnectionResetException::class || (rootCause == ConnectException::class &&
                    message != null && message.contains("Connection timed out"))
        ) {
            return Pair(GameImpl.ConnectionErrorType.NETWORK, describeError(excClass, rootCause, message))
        }
        if (excClass == RCONNoAuthException::class) {
            return Pair(GameImpl.ConnectionErrorType.AUTH, null)
        }
        if (excClass == RCONBanException::class) {
            return Pair(GameImpl.ConnectionErrorType.BAN, null)
        }
        // Only this exact message means an empty reply; other format errors go to the parent.
        if (excClass == PacketFormatException::class && message == "Empty data") {
            return Pair(GameImpl.ConnectionErrorType.EMPTY_RESPONSE, null)
        }
        // Recognized by the message naming an int field of RCONPacket; any other
        // NullPointerException goes to the parent.
        if (excClass == NullPointerException::class && message != null &&
            message.startsWith("Attempt to read from field 'int " + RCONPacket::class.qualifiedName)
        ) {
            return Pair(GameImpl.ConnectionErrorType.INVALID_RESPONSE_SERVER, null)
        }
        return super.classifyError(excClass, rootCause, message)
    }

    // Send the RCON password and verify authentication succeeded
    fun authenticate() {
        val pwd = password
        // Without a password no login happens, and the client's RCON state is not checked.
        if (pwd.length == 0) {
            return
        }
        if (!authenticated) {
            client.rconAuth(password)
            // Set before the check below, so after a rejection later calls keep throwing without
            // re-sending until this is cleared.
            authenticated = true
        }
        if (!client.isRconAuthenticated()) {
            throw AuthFailedGameException()
        }
    }

    // GameServer keeps its RCON flag protected; updatePlayers reads it to decide whether to ask
    // RCON "status" for the extended player data.
    private fun setRconAuthenticated(value: Boolean) {
        GameServer::class.java.getDeclaredField("rconAuthenticated").apply { isAccessible = true }.setBoolean(client, value)
    }

    // Wrap this server in a ReauthRconClient that re-authenticates once on auth failure
    fun getRconWrapper(): ReauthRconClient = lazyRconClient.value

    // Build a list of connected players, combining the server's player list with game-specific details
    open fun buildPlayerList(usedAddons: UsedAddons): List<Player> {
        ensureConnected()

        // Query the player list from the server
        var rawPlayers: Map<String, SteamPlayer>
        // Any query failure leaves an empty map instead of propagating.
        try {
            client.updatePlayers()
            rawPlayers = client.getPlayers() ?: emptyMap()
        } catch (ignored: Exception) {
            rawPlayers = emptyMap()
        }

        // The server reports players but none were returned: retry with the RCON flag cleared
        val canUseLibrary = client.isRconAuthenticated()
        // Retries once, with the RCON flag cleared for that query, only when it is set,
        // nothing came back and the server info reports players.
        val needRconFallback =
            canUseLibrary && rawPlayers.isEmpty() && (client.getServerInfo().get("numberOfPlayers").toString()
                .toInt() > 0)
        if (needRconFallback) {
            try {
                if (canUseLibrary) {
                    setRconAuthenticated(false)
                    try {
                        client.updatePlayers()
                    } finally {
                        setRconAuthenticated(true)
                    }
                } else {
                    client.updatePlayers()
                }
                val retryResult = client.getPlayers()
                rawPlayers = retryResult ?: emptyMap()
            } catch (ignored: Exception) {
            }
        }

        // With no entries, fetchPlayers is not called and the result is empty.
        if (rawPlayers.isEmpty()) {
            return emptyList()
        }

        // Match each player against the game-specific player details
        val rconPlayers = fetchPlayers(usedAddons)
        val result = ArrayList<Player>()

        for ((_, valveEntry) in rawPlayers) {
            val hasEqualsSign = valveEntry.isExtended
            val connectTime = valveEntry.connectTime
            val score = valveEntry.score
            val playerName: String? = valveEntry.name
            if (hasEqualsSign) {
                // Match by steam id first, then by name: single exact matches, then prefix matches
                val matchedEntry = rconPlayers.singleOrNull { candidate: Triple<String?, String?, String?> ->
                    val entryId: String? = valveEntry.steamId
                    // singleOrNull gives null when two or more candidates match, so an ambiguous
                    // id falls through to name matching.
                    val candidateId = candidate.first
                    // Null or blank ids on either side never match; the comparison ignores case
                    // and surrounding spaces.
                    if (entryId == null || candidateId == null) {
                        false
                    } else {
                        val trimmedId = entryId.trim()
                        val trimmedCandidate = candidateId.trim()
                        trimmedId.length > 0 && trimmedCandidate.length > 0 &&
                                trimmedId.equals(trimmedCandidate, ignoreCase = true)
                    }
                } ?: rconPlayers.singleOrNull { candidate: Triple<String?, String?, String?> ->
                    val candidateName = candidate.second
                    if (playerName == null || candidateName == null) {
                        false
                    } else {
                        val trimmedName = playerName.trim()
                        val trimmedCandidate = candidateName.trim()
                        trimmedName.length > 0 && trimmedCandidate.length > 0 &&
                                trimmedName.equals(trimmedCandidate, ignoreCase = true)
                    }
                } ?: rconPlayers.firstOrNull { candidate: Triple<String?, String?, String?> ->
                    val candidateName = candidate.second
                    if (playerName == null || candidateName == null) {
                        false
                    } else {
                        val trimmedName = playerName.trim()
                        val trimmedCandidate = candidateName.trim()
                        // Prefix steps take the first candidate in list order and are
                        // case-sensitive. For example, the name "Bob [AFK]" matches the candidate
                        // "Bob".
                        trimmedName.length > 0 && trimmedCandidate.length > 0 &&
                                trimmedName.startsWith(trimmedCandidate)
                    }
                } ?: rconPlayers.firstOrNull { candidate: Triple<String?, String?, String?> ->
                    val candidateName = candidate.second
                    if (playerName == null || candidateName == null) {
                        false
                    } else {
                        val trimmedName = playerName.trim()
                        val trimmedCandidate = candidateName.trim()
                        // This is the reverse prefix check: a shortened name such as "Bo" matches
                        // the candidate "Bob".
                        trimmedName.length > 0 && trimmedCandidate.length > 0 &&
                                trimmedCandidate.startsWith(trimmedName)
                    }
                }

                val ipNet = matchedEntry?.third
                // Unmatched players get "none", which the ADMIN check below treats as not an
                // admin.
                val network = ipNet ?: "none"

                val player =
                    Player(name = playerName ?: "", score = score, duration = connectTime, index = valveEntry.realId,
                        steamId = valveEntry.steamId, ip = valveEntry.ipAddress, ping = valveEntry.ping, adminFlags = network)
                // The ids are compared exactly and case-sensitively; HLTV is flagged as both BOT
                // and TV.
                player.setFeature(Player.PlayerFlag.BOT, valveEntry.steamId == "BOT" || valveEntry.steamId == "HLTV")
                player.setFeature(Player.PlayerFlag.TV, valveEntry.steamId == "HLTV")
                // ADMIN is set only when a match gave a third value that is not blank, "none",
                // "user" or "z", ignoring case.
                player.setFeature(
                    Player.PlayerFlag.ADMIN,
                    ipNet != null && !(ipNet.isBlank() || ipNet.equals("none", ignoreCase = true) ||
                            ipNet.equals("user", ignoreCase = true) || ipNet.equals("z", ignoreCase = true))
                )
                result.add(player)
            } else {
                // When the entry is not extended, no matching is done and no flags are set.
                result.add(Player(name = playerName ?: "", score = score, duration = connectTime))
            }
        }
        return result
    }

    // Return total player count, bot count, and max player capacity from stored game data
    open fun getPlayerCounts(players: List<Player>): Triple<Int, Int, Int> {
        // All three values come from client.getServerInfo(), so playersCount need not equal the built list's
        // size. A non-numeric value throws NumberFormatException.
        return Triple(
            client.getServerInfo().get("numberOfPlayers").toString().toInt(),
            client.getServerInfo().get("numberOfBots").toString().toInt(),
            client.getServerInfo().get("maxPlayers").toString().toInt()
        )
    }

    // Game-specific player details, matched by id (first) and name (second)
    abstract fun fetchPlayers(usedAddons: UsedAddons): ArrayList<Triple<String?, String?, String?>>

    // Send the RULES Steam query to get server configuration variables
    open fun getRules(): Map<String, String> {
        ensureConnected()
        val linkedHashMap = LinkedHashMap<String, String>()
        try {
            client.updateRules()
            val rules = client.getRules()
            if (rules != null && !rules.isEmpty()) {
                for ((key, value) in rules.entries) {
                    linkedHashMap.put(key, value)
                }
            }
        } catch (ignored: Exception) {
        }
        // On any failure, or when no rules come back, the map is empty or partial. Its order
        // follows the client's rules.
        return linkedHashMap
    }

    // Parse server stats output into a key-value map of statistic names to values
    fun parseStats(): LinkedHashMap<String, String?>? {
        val output = filter("stats")
        val lines = output.split("\n")
        val lineTokens = lines.map { it.trim() }
        // Needs a header line plus a values line; an empty or one-line reply gives null.
        if (lineTokens.size <= 1) {
            return null
        }
        val result = LinkedHashMap<String, String?>()
        val headers: List<String> = whitespacePattern.split(lineTokens.get(0)).map { it.trim() }
        val values: List<String> = whitespacePattern.split(lineTokens.get(1)).map { it.trim() }
        for (idx in headers.indices) {
            // Headers without a value at the same position map to null; values past the last
            // header are dropped.
            result.put(headers.get(idx), values.getOrNull(idx))
        }
        return result
    }

    /**
     * Get all info about server
     * @return CommonData
     */
    override fun getAction(): CommonData {
        ensureConnected()
        val data = client.getServerInfo()
        // A missing or non-numeric port becomes -1, which falls back to clientAddress.second
        // below.
        val port = data.get("serverPort")?.toString()?.toIntOrNull() ?: -1
        val serverIp = (client.getIpAddresses().getOrNull(0) as InetAddress?)?.hostAddress
        val address = if (serverIp != null) serverIp else clientAddress.first
        val finalPort = if (port > 0) port else clientAddress.second
        val serverName = data.get("serverName").toString()
        val gameDir = data.get("gameDir").toString()
        val gameDescription = data.get("gameDescription").toString()
        val mapName = data.get("mapName").toString()
        val secure = data.get("secure").toString().toBoolean()
        val passwordProtected = data.get("passwordProtected").toString().toBoolean()
        val operatingSystem = OperatingSystem.fromCode(data.get("operatingSystem").toString().toByte())
        val gameVersion = data.get("gameVersion").toString()
        // Measure the ping with an A2S_INFO request if it is not known yet: getPing times one
        // round trip while the cached ping is 0, and a nonzero ping is reused on later calls.
        val ping = client.getPing()
        return CommonData(
            address, finalPort, serverName,
            gameDir, gameDescription,
            mapName, secure,
            passwordProtected,
            operatingSystem,
            gameVersion, ping, null
        )
    }

    /**
     * Returns maps parsed from the "maps *" reply, deduplicated by GameMap equality and sorted by
     * title.
     */
    override fun getPlayers(): List<GameMap> {
        ensureConnected()
        val maps = ArrayList<GameMap>()
        //parse result to list
        val output = filter("maps *")
        val lines = output.split("\n")
        if (lines.isEmpty()) {
            return maps
        }

        // Starts at 1, so the first reply line is never parsed; empty lines are skipped.
        for (idx in 1 until lines.size) {
            if (lines[idx].length != 0) {
                val map = findPlayer(lines[idx])
                if (!maps.contains(map)) {
                    maps.add(map)
                }
            }
        }
        //sort maps by name
        if (maps.size > 1) {
            maps.sortWith(MapListNameComparator())
        }
        return maps
    }

    /**
     * Sends a command to the server and waits for response
     *
     * @param command
     *          Command to send to server
     *
     * @return Command response
     */
    // One command at a time on the connection: two callers could both pass the in-progress check
    // below and interleave their packets.
    @Synchronized
    override fun filter(command: String): String {
        /* Wait for previous command to finish. Throw error on timeout. */
        if (commandInProgress.get()) {
            // Polls once a second, at most 8 times (about 8 s), then throws TimeoutException
            // without sending.
            var i = 0
            while (true) {
                if (i < 8) {
                    Thread.sleep(1000)
                    if (commandInProgress.get()) {
                        i++
                    } else {
                        break
                    }
                } else {
                    throw TimeoutException()
                }
            }
        }
        /* Re-authenticate if no command has been sent for 300s */
        if (authenticated && System.currentTimeMillis() > lastCommandTime + 300000) {
            authenticated = false
        }
        // Set before connecting, so waiting callers cover connect, login and send. It is cleared
        // on both failure and success.
        commandInProgress.set(true)
        // Stamped before sending, so the 300 s idle window counts from the start of the last
        // command.
        lastCommandTime = System.currentTimeMillis()
        var response: String?
        try {
            ensureConnected()
            authenticate()
            response = client.rconExec(command)
        } catch (e: Throwable) {
            commandInProgress.set(false)
            throw e
        }
        if (response == null) {
            response = ""
        }
        commandInProgress.set(false)
        if (response.contains("\n")) {
            val lines = response.split("\n")
            val lastLine = lines.get(lines.size - 1)
            // Only the last line is checked. A trailing log line like "L ...: Rcon: ..." is
            // removed and the rest trimmed.
            if (lastLine.startsWith("L ") &&
                (lastLine.contains(": Rcon: ") || lastLine.contains(": rcon from \""))
            ) {
                response = response.replace(lastLine, "").trim()
            }
        }
        // The server's reply to a command or variable it does not have
        if (response.trimStart().startsWith("Unknown command")) {
            throw UnknownCommandGameException(response.trim())
        }
        return response
    }

    /**
     * Check if server is online
     * @return boolean
     */
    final override fun isActive(): Boolean {
        ensureConnected()
        try {
            // A failed login reports inactive instead of throwing; ensureConnected failures still
            // propagate.
            authenticate()
        } catch (ignored: Exception) {
            return false
        }
        return client.isRconAuthenticated()
    }

    /**
     * RCON wrapper that re-authenticates once when the server rejects a command as unauthenticated
     * @property valveImpl AbstractValveServer
     */
    class ReauthRconClient(val valveImpl: AbstractValveServer<*>) : StringFilter {
        override fun filter(command: String): String {
            val result: String
            // Retries only while retryOnNoAuth and the client's RCON state are true. Clearing authenticated makes
            // the retry re-send the password; a second RCONNoAuthException propagates.
            if (valveImpl.retryOnNoAuth && valveImpl.client.isRconAuthenticated()) {
                result = try {
                    valveImpl.filter(command)
                } catch (exception: RCONNoAuthException) {
                    valveImpl.authenticated = false
                    valveImpl.filter(command)
                }
            } else {
                result = valveImpl.filter(command)
            }
            return result
        }

        override fun isActive(): Boolean {
            return valveImpl.isActive()
        }
    }

    class MapListNameComparator : Comparator<GameMap> {
        override fun compare(o1: GameMap, o2: GameMap): Int {
            return compareValues(o1.title, o2.title)
        }
    }
}
