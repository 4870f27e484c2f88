/*
 * Stand-in for the game servers that the app queries and commands. One object is one game server
 * on the loopback address; its UDP and TCP sockets share one free port, the game port, as on a
 * real server:
 * - Valve A2S query (A2S_INFO, A2S_PLAYER and A2S_RULES with their challenge), Source RCON over
 *   TCP and GoldSrc's challenge rcon over UDP;
 * - the Quake family's UDP rcon and "status"/"getstatus" query, in the dialect chosen (Quake 2,
 *   Quake 3 and Enemy Territory, QuakeWorld);
 * - the SA-MP query ('i', 'd') and rcon ('x'), and the Unreal 2 (UT2) query;
 * and, on a second port (webPort), the TShock REST API (Terraria) and the Palworld REST API.
 * It answers from its own small state: a kick or ban removes the player, changelevel or map changes
 * the map, "<cvar> <value>" sets a cvar, a mute command notes the player in muted; the addons' commands
 * (GameServerAddons) list and act on their plugins. Once "logaddress_add" names an address, the server log
 * (chat, disconnects) is sent there as UDP log packets; playerSays makes a player write. A wrong password is refused the way each protocol refuses
 * it. Point the app at it through the server's address (127.0.0.1) and ports.
 */
package standin

import com.google.gson.Gson
import java.io.Closeable
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import kotlin.concurrent.thread

class GameServerStandIn(
    val rconPassword: String = "secret",
    val dialect: Dialect = Dialect.VALVE,
    val webLogin: String = "admin",
    val webPassword: String = "secret"
) : Closeable {

    enum class Dialect { VALVE, QUAKE2, QUAKE3, QUAKEWORLD }

    class Player(val id: Int, val name: String, var score: Int, val steamId: String, val ping: Int) {
        val joined = System.currentTimeMillis()

        // The 64-bit form of STEAM_X:Y:Z, as the Palworld API gives it
        val steamId64: String
            get() = steamId.removePrefix("STEAM_").split(':').let { (76561197960265728L + it[2].toLong() * 2 + it[1].toLong()).toString() }
    }

    /** A stopped server (as a hosting panel stops it) answers no query. */
    @Volatile
    var running = true
    var serverName = "Stand-in server"
    var map = "de_dust2"
    val maps = mutableListOf("de_dust2", "de_inferno", "cs_office")
    val maxPlayers = 16
    val players = mutableListOf(
        Player(2, "Alice", 10, "STEAM_0:1:1001", 30),
        Player(3, "Bob", 4, "STEAM_0:0:1002", 55)
    )
    val cvars = linkedMapOf("sv_cheats" to "0", "mp_timelimit" to "30", "sv_gravity" to "800")
    val bans = mutableListOf<String>()
    // The minutes each ban was given (0: permanent), by Steam id
    val banMinutes = mutableMapOf<String, Int>()
    // The names of the players a mute command named (sm_mute, sm_gag, sm_silence ...)
    val muted = mutableListOf<String>()
    val said = mutableListOf<String>()
    // The addons it runs (SourceMod, Metamod:Source, AMX Mod X) and their plugins' variables
    val addons = GameServerAddons()

    // Where "logaddress_add" asked for the log: "<ip>:<port>" (Source) or "<ip> <port>" (GoldSrc),
    // and the URLs "logaddress_add_http" gave (CS2)
    val logTargets = LinkedHashMap<String, Boolean>()
    private val logUrls = LinkedHashSet<String>()

    private val loopback = InetAddress.getLoopbackAddress()
    // The first port from 27015 on that is free for both UDP and TCP, as game servers use; ports
    // above 32767 do not fit the signed 16-bit port of the A2S reply.
    private val tcp = ServerSocket().apply { reuseAddress = true }
    private val udp = (27015..27115).firstNotNullOf { port ->
        runCatching { DatagramSocket(port, loopback) }.getOrNull()?.let { socket ->
            if (runCatching { tcp.bind(InetSocketAddress(loopback, port)) }.isSuccess) socket else null.also { socket.close() }
        }
    }
    private val http = ServerSocket(0, 50, loopback)
    private val gson = Gson()
    private val challenge = 0x1234567
    private val webToken = "token-" + Integer.toHexString(webLogin.hashCode())

    /** The game port: A2S, rcon and the other UDP queries, and Source RCON over TCP. */
    val port: Int get() = udp.localPort

    /** The web port of the REST APIs. */
    val webPort: Int get() = http.localPort

    init {
        thread(isDaemon = true, name = "game-server-stand-in-udp") {
            val buf = ByteArray(4096)
            while (!udp.isClosed) {
                val packet = DatagramPacket(buf, buf.size)
                try {
                    udp.receive(packet)
                } catch (e: Exception) {
                    break
                }
                if (!running) continue
                val request = buf.copyOf(packet.length)
                for (reply in synchronized(this) { answerUdp(request) }) {
                    udp.send(DatagramPacket(reply, reply.size, packet.socketAddress))
                }
            }
        }
        listen(tcp) { serveRcon(it) }
        listen(http) { serveHttp(it) }
    }

    override fun close() {
        udp.close()
        tcp.close()
        http.close()
    }

    private fun listen(server: ServerSocket, serve: (Socket) -> Unit) = thread(isDaemon = true) {
        while (!server.isClosed) {
            val client = try {
                server.accept()
            } catch (e: Exception) {
                break
            }
            thread(isDaemon = true) { client.use { runCatching { serve(it) } } }
        }
    }

    /**
     * Sends a line of the server log to every log address the server was given, in the log packet
     * of its kind: "\xFF\xFF\xFF\xFFRL <date> - <time>: <text>" (Source) or
     * "\xFF\xFF\xFF\xFFlog L ..." (GoldSrc).
     */
    @Synchronized
    fun log(text: String) {
        val stamp = java.text.SimpleDateFormat("MM/dd/yyyy - HH:mm:ss", java.util.Locale.US).format(java.util.Date())
        for ((target, goldSrc) in logTargets) {
            val data = packet((if (goldSrc) "log " else "R") + "L $stamp: $text\n\u0000")
            udp.send(DatagramPacket(data, data.size, InetAddress.getByName(target.substringBeforeLast(':')), target.substringAfterLast(':').toInt()))
        }
        for (url in logUrls) thread(isDaemon = true) {
            runCatching {
                (java.net.URL(url).openConnection() as java.net.HttpURLConnection).apply {
                    requestMethod = "POST"
                    doOutput = true
                    outputStream.use { it.write("$stamp.000: $text\n".toByteArray(Charsets.UTF_8)) }
                    responseCode
                    disconnect()
                }
            }
        }
    }

    /** A player writes in the chat, as the server logs it. */
    fun playerSays(player: Player, text: String, toTeam: Boolean = false) =
        log("\"${player.name}<${player.id}><${player.steamId}><CT>\" ${if (toTeam) "say_team" else "say"} \"$text\"")

    // The server console: what each protocol's rcon runs (goldSrc: Sven Co-op's layouts; amx: a GoldSrc
    // server's rcon, where AMX Mod X answers instead of SourceMod and Metamod:Source)
    @Synchronized
    fun execute(line: String, goldSrc: Boolean = false, amx: Boolean = goldSrc): String {
        // Source clients join several commands with ';' (outside quotes)
        val commands = line.split(Regex(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
        if (commands.size > 1) return commands.joinToString("") { execute(it, goldSrc, amx) }
        val command = line.trim().removePrefix("/")
        val name = command.substringBefore(' ')
        val args = command.substringAfter(' ', "").trim()
        val quoted = Regex("\"([^\"]*)\"").find(args)?.groupValues?.get(1)
        fun target(): Player? {
            val token = if (args.startsWith("\"")) quoted ?: "" else args.substringBefore(' ')
            val id = token.removePrefix("#").removePrefix("$").toIntOrNull()
            return players.firstOrNull { it.id == id || it.name.equals(token, true) || it.steamId == token }
        }
        fun remove(player: Player?, what: String): String {
            player ?: return "No such player"
            players.remove(player)
            log("\"${player.name}<${player.id}><${player.steamId}><CT>\" disconnected (reason \"$what\")")
            return "$what ${player.name}"
        }
        return when (name.lowercase()) {
            "status" -> status()
            "stats" -> "CPU   In    Out   Uptime  Users   FPS    Players\n" +
                    " 2.00  1.50  3.25       5      1  66.00    ${players.size}"
            "maps" -> when {
                goldSrc -> "Dir: maps/*\n-------------\n" + maps.joinToString("\n") { "$it.bsp" } +
                        "\n-------------\n${maps.size} maps\n\n"
                dialect == Dialect.VALVE -> "-------------\n" + maps.joinToString("\n") { "PENDING:   (fs) $it.bsp" }
                else -> maps.joinToString("\n") { "$it.bsp" }
            }
            "cvarlist" -> cvarList()
            "cmdlist" -> if (dialect == Dialect.VALVE) "Command List\n--------------\nstatus\nkick\nmap\nchangelevel\n--------------\n4 commands\n\n\n"
                else "status\nkick\nmap\nchangelevel\n4 commands"
            "changelevel", "map", "sm_map", "amx_map" -> changeMap(quoted ?: args)
            "kick", "kickid", "sm_kick", "amx_kick", "kickuser" -> remove(target(), "Kicked")
            "banid", "addip", "sm_ban", "sm_banip", "amx_ban", "amx_banip", "banuser", "ban" -> {
                val player = if (name == "banid" || name == "addip") players.firstOrNull { args.contains(it.steamId) }
                        ?: target()?.takeIf { name == "banid" } else target()
                player?.let { bans += it.steamId }
                // "banid <minutes> <id>", "addip <minutes> <ip>"; the mods' "<ban> <target> <minutes>"
                val minutes = args.split(' ').getOrNull(if (name == "banid" || name == "addip") 0 else 1)?.toIntOrNull()
                if (player != null && minutes != null) banMinutes[player.steamId] = minutes
                if (name == "addip") "" else remove(player, "Banned")
            }
            "writeid", "writeip" -> ""
            "say", "sm_say", "amx_say" -> {
                said += args
                log("\"Console<0><Console><Console>\" say \"${quoted ?: args}\"")
                ""
            }
            "log" -> ""
            "logaddress_add" -> {
                logTargets[args.replace(' ', ':')] = ' ' in args
                ""
            }
            "logaddress_del" -> { logTargets.remove(args.replace(' ', ':')); "" }
            "logaddress_add_http" -> { logUrls += quoted ?: args; "" }
            "logaddress_list_http" -> logUrls.joinToString("\n") { "$it (0.0)" }
            "logaddress_delall_http" -> { logUrls.clear(); "" }
            "sm_mute", "sm_gag", "sm_silence", "voiceban", "mute" -> mute(target())
            "sm_who" -> "  Name                 Username  Admin access\n" +
                    players.joinToString("\n") { " ${it.id} ${it.name}  ${it.name}  none" }
            "ulx" -> when {
                args == "who" -> "ID Name Group\n" + players.joinToString("\n") { "${it.id} ${it.name} user" }
                args.startsWith("map") -> changeMap(quoted ?: args.substringAfter(' '))
                args.startsWith("kick") -> remove(players.firstOrNull { it.id == args.split(' ')[1].removePrefix("$").toIntOrNull() }, "Kicked")
                args.startsWith("ban") -> remove(players.firstOrNull { it.id == args.split(' ')[1].removePrefix("$").toIntOrNull() }, "Banned")
                else -> "ulx help"
            }
            "players" -> "Players connected (${players.size}):\n" + players.joinToString("\n") { "-${it.name}" }
            "listplayers" -> players.withIndex().joinToString("\n") { (i, p) -> "$i. ${p.name}, ${p.steamId}" }
            "showplayers" -> "name,playeruid,steamid\n" + players.joinToString("\n") { "${it.name},${it.id},${it.steamId}" }
            "showoptions" -> "List of Server Options:\n" + cvars.entries.joinToString("\n") { "* ${it.key}=${it.value}" }
            "changeoption" -> { cvars[args.substringBefore(' ')] = quoted ?: ""; "Option changed" }
            "help" -> when (args) {
                "" -> "List of server commands :\n* kickuser : kicks a user\n* players : lists players"
                "1" -> "Commands (1/1):\n/kick, /ban, /mute, /playing, /help"
                else -> ""
            }
            "playing" -> players.joinToString(", ") { it.name }
            "sm", "meta", "amxx" -> addons.execute(name.lowercase(), args, amx) ?: "Unknown command \"$name\""
            in addons.variables.keys -> addons.variable(name, if (args.isEmpty()) null else quoted ?: args)
            "accountinfo" -> target()?.let {
                "${it.name}'s last login occured 01.01.2025 12:00 UTC+0.\n${it.name}'s group is default.\n${it.name}'s last known IP is 127.0.0.1."
            } ?: "No such player"
            else -> when {
                cvars.containsKey(name) && args.isEmpty() -> when (dialect) {
                    Dialect.VALVE -> "\"$name\" = \"${cvars[name]}\" ( def. \"${cvars[name]}\" )"
                    Dialect.QUAKE3 -> "\"$name\" is:\"${cvars[name]}^7\" default:\"${cvars[name]}^7\""
                    else -> "\"$name\" is \"${cvars[name]}\""
                }
                cvars.containsKey(name) -> { cvars[name] = quoted ?: args; "" }
                else -> "Unknown command \"$name\""
            }
        }
    }

    private fun mute(player: Player?): String {
        player ?: return "No such player"
        muted += player.name
        return "Muted ${player.name}"
    }

    private fun changeMap(target: String): String {
        val name = target.trim().trim('"')
        if (name !in maps) return "Can't find map $name"
        map = name
        return ""
    }

    private fun cvarList(): String = when (dialect) {
        Dialect.VALVE -> "cvar list\n--------------\n" +
                cvars.entries.joinToString("\n") { "${it.key} : ${it.value} : , \"sv\" : " } +
                "\n--------------\n  ${cvars.size} convars\n\n"
        else -> cvars.entries.joinToString("\n") { (if (dialect == Dialect.QUAKEWORLD) "s " else "S     ") + "${it.key} \"${it.value}\"" } +
                if (dialect == Dialect.QUAKEWORLD) "\n${cvars.size} cvars" else "\n\n${cvars.size} total cvars\n${cvars.size} cvar indexes"
    }

    private fun status(): String = when (dialect) {
        Dialect.VALVE -> "hostname: $serverName\nversion : 1.0.0.0\nmap     : $map\nplayers : ${players.size} (16 max)\n\n" +
                "# userid name uniqueid connected ping loss state rate adr\n" +
                players.joinToString("") { "# ${it.id} \"${it.name}\" ${it.steamId} 05:00 ${it.ping} 0 active 80000 127.0.0.1:27005\n" } +
                "#end\n"
        else -> "map: $map\nnum score ping name            lastmsg address               qport rate\n" +
                "--- ----- ---- --------------- ------- --------------------- ----- -----\n" +
                players.joinToString("\n") { "${it.id} ${it.score} ${it.ping} ${it.name} 0 127.0.0.1:27960 1234 25000" }
    }

    private fun answerUdp(request: ByteArray): List<ByteArray> {
        if (request.size >= 11 && String(request, 0, 4, Charsets.ISO_8859_1) == "SAMP") return answerSamp(request)
        if (request.size == 5 && request[0] == 0x78.toByte() && request[1] == 0.toByte()) return listOfNotNull(answerUt2(request[4].toInt()))
        if (request.size < 5 || request[0] != FF || request[1] != FF || request[2] != FF || request[3] != FF) return emptyList()
        val text = String(request, 4, request.size - 4, Charsets.ISO_8859_1).trimEnd('\u0000')
        return when {
            request[4] == 'T'.code.toByte() -> listOf(a2sInfo())
            request[4] == 'U'.code.toByte() -> listOf(if (intAt(request, 5) != challenge) challengeReply() else a2sPlayers())
            request[4] == 'V'.code.toByte() -> listOf(if (intAt(request, 5) != challenge) challengeReply() else a2sRules())
            request[4] == 'W'.code.toByte() -> listOf(challengeReply())
            text.startsWith("challenge rcon") -> listOf(packet("challenge rcon $challenge\n\u0000"))
            text.startsWith("rcon ") -> rcon(text.removePrefix("rcon "))
            text.startsWith("getstatus") || text.startsWith("status") -> listOf(statusQuery())
            else -> emptyList()
        }
    }

    private fun rcon(request: String): List<ByteArray> {
        val goldSrc = request.substringBefore(' ') == challenge.toString()
        val rest = if (goldSrc) request.substringAfter(' ') else request
        val password = if (rest.startsWith("\"")) rest.substring(1).substringBefore('"') else rest.substringBefore(' ')
        val command = (if (rest.startsWith("\"")) rest.substring(1).substringAfter('"') else rest.substringAfter(' ', "")).trim()
        return when {
            goldSrc && password != rconPassword -> listOf(packet("lBad rcon_password.\n\u0000"))
            // GoldSrc clients send an empty command after each one; its empty reply ends the answer
            goldSrc && command.isEmpty() -> listOf(packet("l\u0000"))
            // Sven Co-op's client quotes the password and reads the full "maps *" layout
            goldSrc -> listOf(packet("l" + execute(command, goldSrc = rest.startsWith("\""), amx = true).let { if (it.endsWith("\n")) it else "$it\n" } + "\u0000"))
            dialect == Dialect.QUAKEWORLD -> listOf(packet("n" + (if (password == rconPassword) execute(command) else "Bad rcon_password.\n") + "\u0000"))
            else -> listOf(packet("print\n" + (if (password == rconPassword) execute(command) else "Invalid password.\n") + "\u0000"))
        }
    }

    // The reply of the Quake family's status query: a "\key\value" line, then one line per player
    private fun statusQuery(): ByteArray {
        fun values(vararg pairs: Pair<String, Any>) = pairs.joinToString("") { "\\${it.first}\\${it.second}" }
        return when (dialect) {
            Dialect.QUAKEWORLD -> packet("n" + values("hostname" to serverName, "*gamedir" to "qw", "*version" to "2.40",
                "map" to map, "maxclients" to maxPlayers, "needpass" to 0) + "\n" +
                    players.joinToString("\n") { "${it.id} ${it.score} 5 ${it.ping} \"${it.name}\" \"base\" 4 4" })
            Dialect.QUAKE2 -> packet("print\n" + values("hostname" to serverName, "gamename" to "baseq2", "version" to "3.20 x86 linux",
                "mapname" to map, "maxclients" to maxPlayers, "needpass" to 0) + "\n" +
                    players.joinToString("\n") { "${it.score} ${it.ping} \"${it.name}\"" })
            else -> packet("statusResponse\n" + values("sv_hostname" to serverName, "gamename" to "baseq3", "version" to "ioq3 1.36 linux-x86_64",
                "mapname" to map, "sv_maxclients" to maxPlayers, "g_needpass" to 0, "sv_punkbuster" to 0) + "\n" +
                    players.joinToString("\n") { "${it.score} ${it.ping} \"${it.name}\"" })
        }
    }

    private fun a2sInfo(): ByteArray = buffer {
        put('I'.code.toByte()).put(17)
        cString(serverName); cString(map); cString("cstrike"); cString("Counter-Strike: Source")
        putShort(240).put(players.size.toByte()).put(maxPlayers.toByte()).put(0)
        put('d'.code.toByte()).put('l'.code.toByte()).put(0).put(1)
        cString("1.0.0.0")
        put(0x80.toByte()).putShort(port.toShort())
    }

    private fun a2sPlayers(): ByteArray = buffer {
        put('D'.code.toByte()).put(players.size.toByte())
        for ((index, player) in players.withIndex()) {
            put(index.toByte()); cString(player.name); putInt(player.score)
            putFloat((System.currentTimeMillis() - player.joined) / 1000f + 300f)
        }
    }

    private fun a2sRules(): ByteArray = buffer {
        put('E'.code.toByte()).putShort(cvars.size.toShort())
        for ((key, value) in cvars) { cString(key); cString(value) }
    }

    private fun challengeReply(): ByteArray = buffer { put('A'.code.toByte()).putInt(challenge) }

    // The Unreal 2 query: 0x78 0 0 0 and the query type; 0 gives the server details, 1 its rules, 2 the players
    private fun answerUt2(type: Int): ByteArray? {
        val data = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN).put(0x80.toByte()).put(0).put(0).put(0)
        fun ut2String(text: String) {
            val bytes = text.toByteArray(Charsets.ISO_8859_1)
            data.put((bytes.size + 1).toByte()).put(bytes).put(0)
        }
        when (type) {
            0 -> {
                data.put(0).putInt(1); ut2String("127.0.0.1"); data.putInt(port - 1).putInt(port)
                ut2String(serverName); ut2String(map); ut2String("KFGameType")
                data.putInt(players.size).putInt(maxPlayers).putInt(0)
            }
            1 -> {
                data.put(1); ut2String("ServerMode"); ut2String("dedicated"); ut2String("ServerVersion"); ut2String("1065")
            }
            2 -> {
                data.put(2)
                for (player in players) {
                    data.putInt(player.id); ut2String(player.name); data.putInt(player.ping).putInt(player.score).putInt(0)
                }
            }
            else -> return null
        }
        return data.array().copyOf(data.position())
    }

    private fun answerSamp(request: ByteArray): List<ByteArray> {
        val header = request.copyOf(11)
        val data = ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN).position(11) as ByteBuffer
        fun reply(body: ByteBuffer.() -> Unit) = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN)
            .put(header).apply(body).let { it.array().copyOf(it.position()) }
        fun ByteBuffer.lengthString(text: String) = text.toByteArray(Charsets.ISO_8859_1).let { putInt(it.size).put(it) }
        return when (request[10].toInt().toChar()) {
            // The name, the game mode and the map (the field that later servers fill with their language)
            'i' -> listOf(reply {
                put(0).putShort(players.size.toShort()).putShort(maxPlayers.toShort())
                lengthString(serverName); lengthString("Freeroam"); lengthString(map)
            })
            'd' -> listOf(reply {
                putShort(players.size.toShort())
                for (player in players) {
                    val name = player.name.toByteArray(Charsets.ISO_8859_1)
                    put(player.id.toByte()).put(name.size.toByte()).put(name).putInt(player.score).putInt(player.ping)
                }
            })
            'x' -> {
                val password = ByteArray(data.short.toInt()).also { data.get(it) }.toString(Charsets.ISO_8859_1)
                val command = ByteArray(data.short.toInt()).also { data.get(it) }.toString(Charsets.ISO_8859_1)
                val output = if (password == rconPassword) execute(command) else "Invalid RCON password."
                output.split("\n").map { line ->
                    reply { line.toByteArray(Charsets.ISO_8859_1).let { putShort(it.size.toShort()).put(it) } }
                }
            }
            else -> emptyList()
        }
    }

    // Source RCON: int32 size, id and type, the body and two NUL bytes, all little-endian
    private fun serveRcon(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        var authenticated = false
        while (true) {
            val size = Integer.reverseBytes(input.readInt())
            val id = Integer.reverseBytes(input.readInt())
            val type = Integer.reverseBytes(input.readInt())
            val body = ByteArray(size - 8).also { input.readFully(it) }.toString(Charsets.UTF_8).trimEnd('\u0000')
            when (type) {
                3 -> {
                    authenticated = body == rconPassword
                    writeRcon(output, id, 0, "")
                    writeRcon(output, if (authenticated) id else -1, 2, "")
                }
                2 -> if (authenticated) writeRcon(output, id, 0, execute(body)) else writeRcon(output, -1, 2, "")
                // The client's empty marker packet: two empty replies end a multi-packet answer
                0 -> { writeRcon(output, id, 0, ""); writeRcon(output, id, 0, "") }
            }
        }
    }

    private fun writeRcon(output: OutputStream, id: Int, type: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        val packet = ByteBuffer.allocate(bytes.size + 14).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(bytes.size + 10).putInt(id).putInt(type).put(bytes).put(0).put(0)
        synchronized(output) {
            output.write(packet.array())
            output.flush()
        }
    }

    // The TShock REST API (Terraria) and the Palworld REST API
    private fun serveHttp(socket: Socket) {
        val input = socket.getInputStream()
        val requestLine = readLine(input)
        val headers = generateSequence { readLine(input).takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val body = ByteArray(headers["content-length"]?.toIntOrNull() ?: 0).also { DataInputStream(input).readFully(it) }
            .toString(Charsets.UTF_8)
        val target = requestLine.split(' ').getOrElse(1) { "/" }
        val path = target.substringBefore('?').trimStart('/')
        val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val (code, reply) = synchronized(this) {
            if (path.startsWith("v1/api/")) palworld(path.removePrefix("v1/api/"), headers["authorization"], body)
            else tshock(path, query)
        }
        val json = if (reply is String) reply else gson.toJson(reply)
        val bytes = json.toByteArray(Charsets.UTF_8)
        val reason = when (code) { 200 -> "OK"; 400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; else -> "Not Found" }
        socket.getOutputStream().apply {
            write(("HTTP/1.1 $code $reason\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\n" +
                    "Connection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
            write(bytes)
            flush()
        }
    }

    private fun tshock(path: String, query: Map<String, String>): Pair<Int, Any> {
        val tokenOk = query["token"] == webToken
        fun denied() = 200 to mapOf("status" to "403", "error" to "Not authorized. The specified API endpoint requires a token.")
        return when (path) {
            "v2/token/create" -> if (query["username"] == webLogin && query["password"] == webPassword)
                200 to mapOf("status" to "200", "token" to webToken)
            else 200 to mapOf("status" to "403", "error" to "Invalid username/password combination provided")
            "v2/server/status" -> 200 to mapOf("status" to "200", "name" to serverName, "port" to port, "world" to map,
                "playercount" to players.size, "maxplayers" to maxPlayers, "serverversion" to "v1.4.4.9",
                "serverpassword" to false)
            "tokentest" -> if (tokenOk) 200 to mapOf("status" to "200", "response" to "Token is valid", "associateduser" to webLogin)
            else denied()
            "v2/players/list" -> if (tokenOk) 200 to mapOf("status" to "200", "players" to players.map {
                mapOf("nickname" to it.name, "username" to it.name, "group" to "default", "active" to true, "state" to 10, "team" to 0)
            }) else denied()
            "v3/server/rawcmd" -> if (tokenOk) 200 to mapOf("status" to "200", "response" to execute(query["cmd"] ?: "").split("\n"))
            else denied()
            else -> 404 to mapOf("status" to "404", "error" to "Specified API endpoint doesn't exist.")
        }
    }

    private fun palworld(path: String, authorization: String?, body: String): Pair<Int, Any> {
        val expected = "Basic " + Base64.getEncoder().encodeToString("$webLogin:$webPassword".toByteArray(Charsets.ISO_8859_1))
        if (authorization != expected) return 401 to "Unauthorized"
        fun userId() = gson.fromJson(body, Map::class.java)?.get("userid")?.toString()?.removePrefix("steam_")
        return when (path) {
            "info" -> 200 to mapOf("version" to "v0.3.0", "servername" to serverName, "description" to "A stand-in server")
            "metrics" -> 200 to mapOf("currentplayernum" to players.size, "maxplayernum" to maxPlayers, "serverfps" to 60,
                "uptime" to 3600)
            "players" -> 200 to mapOf("players" to players.map {
                mapOf("name" to it.name, "playerId" to it.id.toString(), "userId" to "steam_${it.steamId64}", "ip" to "127.0.0.1",
                    "ping" to it.ping.toDouble())
            })
            "settings" -> 200 to cvars
            "kick" -> players.firstOrNull { it.steamId64 == userId() }?.let { players.remove(it); 200 to "OK" } ?: (400 to "Bad Request")
            "ban" -> players.firstOrNull { it.steamId64 == userId() }?.let { players.remove(it); bans += it.steamId; 200 to "OK" }
                ?: (400 to "Bad Request")
            else -> 404 to "Not Found"
        }
    }

    private fun packet(text: String): ByteArray = byteArrayOf(FF, FF, FF, FF) + text.toByteArray(Charsets.ISO_8859_1)

    private fun buffer(body: ByteBuffer.() -> Unit): ByteArray {
        val data = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN).putInt(-1).apply(body)
        return data.array().copyOf(data.position())
    }

    private fun ByteBuffer.cString(text: String) {
        put(text.toByteArray(Charsets.UTF_8)).put(0)
    }

    private fun intAt(data: ByteArray, offset: Int): Int =
        if (data.size >= offset + 4) ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).int else -1

    private companion object {
        const val FF = 0xFF.toByte()
    }
}

/**
 * Runs one stand-in game server until it is stopped (Ctrl+C); the arguments are the RCON password
 * and the dialect (VALVE, QUAKE2, QUAKE3, QUAKEWORLD). It prints the ports to enter in the app.
 */
fun main(args: Array<String>) {
    val server = GameServerStandIn(args.getOrElse(0) { "secret" }, GameServerStandIn.Dialect.valueOf(args.getOrElse(1) { "VALVE" }))
    println("Stand-in game server on 127.0.0.1: game, query and RCON port ${server.port}, web port ${server.webPort}, RCON password ${server.rconPassword}")
    Thread.currentThread().join()
}

/** One line of an HTTP request head, without its line end; the stand-ins' HTTP servers read with it. */
internal fun readLine(input: InputStream): String {
    val line = StringBuilder()
    while (true) {
        val c = input.read()
        if (c < 0 || c == '\n'.code) break
        if (c != '\r'.code) line.append(c.toChar())
    }
    return line.toString()
}
