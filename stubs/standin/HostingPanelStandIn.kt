/*
 * Stand-in for the hosting panels' HTTP APIs that the app's panel clients call: MyArena, CSHost,
 * CW-Serv, Open Game Panel, Pterodactyl, PufferPanel and Vulpecula. It is a plain HTTP/1.1 server
 * on the loopback address (a free port) that answers from one small state of one rented server:
 * start, stop, restart and kill change whether it runs, a map change changes the map, console
 * commands land in the console log. Requests without the configured token (PufferPanel: client id
 * and secret) are refused the way each panel refuses them. Pterodactyl's console is served over a
 * plain websocket (text frames, no extensions). A game server stand-in handed in as `game` stops
 * and starts with the panel's server; a new token revokes the old one. Point the app at it through the server's API
 * address, or for the panels with a fixed address through the system properties
 * gscp.hosting.<myarena|cshost|cwserv|vulpecula>.url.
 */
package standin

import com.google.gson.Gson
import java.io.BufferedInputStream
import java.io.Closeable
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Answers loopback HTTP requests for several hosting-panel APIs from one shared in-memory server
 * state. An accept thread hands each connection to its own daemon thread. There, serve reads the
 * request line, the headers and a body of Content-Length bytes, and sends a websocket upgrade to
 * webSocket. Any other request becomes a Request that route handles under a lock on this instance,
 * and the Reply is written as Gson JSON before the connection closes. route picks a panel handler
 * by path, and each handler checks its credential first. Within the handlers, only power,
 * changeMap and command change running and map, and each of them also appends to console.
 */
class HostingPanelStandIn(
    /** The panel's API token (PufferPanel: the OAuth client id); a new one revokes the old. */
    @Volatile var token: String,
    private val serverId: String = "1",
    private val serverName: String = "Stand-in server",
    private val oauthSecret: String = token
) : Closeable {

    var running = true
    var map = "de_dust2"
    val maps = mutableListOf("de_dust2", "de_inferno", "cs_office")
    val console = mutableListOf<String>()
    val gamePort = 27015

    /** The rented game server: it stops and starts with the panel's server. */
    var game: GameServerStandIn? = null

    private val expiresAt = System.currentTimeMillis() + 30L * 24 * 3600 * 1000
    private val accessToken = "at-" + Integer.toHexString(token.hashCode())
    private val gson = Gson()
    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val host: String = InetAddress.getLoopbackAddress().hostAddress!!

    val port: Int
        get() = socket.localPort

    /** Base URL to enter as the panel's API address. */
    val url: String
        get() = "http://$host:$port/"

    init {
        thread(isDaemon = true, name = "hosting-panel-stand-in") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { client.use { serve(it) } }
            }
        }
    }

    override fun close() = socket.close()

    private class Request(
        val method: String,
        val path: String,
        val query: String,
        val headers: Map<String, String>,
        val body: String
    ) {
        fun params(text: String = query): Map<String, String> = text.split('&').filter { it.isNotEmpty() }
            .associate {
                val key = it.substringBefore('=')
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }

        val form: Map<String, String> get() = params(body)
    }

    private class Reply(val code: Int, val body: Any?)

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = readLine(input) ?: return
        val headers = HashMap<String, String>()
        while (true) {
            val line = readLine(input) ?: return
            if (line.isEmpty()) break
            headers[line.substringBefore(':').trim().lowercase(Locale.US)] = line.substringAfter(':').trim()
        }
        val length = headers["content-length"]?.toIntOrNull() ?: 0
        val body = ByteArray(length)
        var read = 0
        while (read < length) {
            val n = input.read(body, read, length - read)
            if (n < 0) break
            read += n
        }
        val target = requestLine.split(' ').getOrElse(1) { "/" }
        if (headers["upgrade"].equals("websocket", ignoreCase = true)) {
            if (target == "/api/servers/$serverId/ws") webSocket(client, input, headers["sec-websocket-key"] ?: "")
            return
        }
        val request = Request(
            requestLine.substringBefore(' '),
            target.substringBefore('?'),
            target.substringAfter('?', ""),
            headers,
            String(body, 0, read, Charsets.UTF_8)
        )
        val reply = synchronized(this) { route(request) }
        val text = if (reply.body == null) "" else gson.toJson(reply.body)
        val bytes = text.toByteArray(Charsets.UTF_8)
        val head = "HTTP/1.1 ${reply.code} ${if (reply.code < 400) "OK" else "Error"}\r\n" +
                "Content-Type: application/json; charset=utf-8\r\n" +
                "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n"
        client.getOutputStream().apply {
            write(head.toByteArray(Charsets.UTF_8))
            write(bytes)
            flush()
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun route(r: Request): Reply = when {
        r.path == "/api.php" -> queryPanel(r.params()["query"] ?: "", r.params(), cshost = false)
        r.path.startsWith("/api2&") -> {
            val inPath = r.params(r.path.removePrefix("/api2&"))
            queryPanel(inPath["query"] ?: "", inPath + r.params(), cshost = true)
        }
        r.path.startsWith("/v1/server") -> cwServ(r)
        r.path == "/ogp_api.php" -> ogp(r)
        r.path.startsWith("/api/client") -> pterodactyl(r)
        r.path == "/oauth2/token" || r.path.startsWith("/api/servers") || r.path.startsWith("/daemon/") -> puffer(r)
        r.path.startsWith("/servers/") -> vulpecula(r)
        else -> Reply(404, mapOf("message" to "Not found"))
    }

    // ----- the shared server state -----

    private fun power(action: String) {
        when (action) {
            "start", "restart" -> running = true
            "stop", "kill" -> running = false
        }
        game?.running = running
        console += "Server " + mapOf("start" to "started", "restart" to "restarted", "stop" to "stopped", "kill" to "killed")
            .getOrDefault(action, action)
    }

    private fun changeMap(name: String) {
        map = name
        console += "Changing level to $name"
    }

    private fun command(cmd: String): String {
        console += "> $cmd"
        val words = cmd.trim().split(Regex("\\s+"))
        val output = when (words[0]) {
            "changelevel", "map" -> words.getOrNull(1)?.let { changeMap(it); "Changing level to $it" } ?: ""
            "status" -> "hostname: $serverName\nmap     : $map\nplayers : 0 humans, 0 bots (16 max)"
            else -> "Unknown command \"${words[0]}\""
        }
        // A map change has already logged its line.
        if (output.isNotEmpty() && console.last() != output) console += output
        return output
    }

    private val cpu: Float get() = if (running) 12.5f else 0f
    private val memUsed: Float get() = if (running) 512f else 0f
    private val memQuota = 2048f
    private val diskUsed = 3072f
    private val diskQuota = 10240f

    // ----- MyArena (api.php?query=) and CSHost (api2&query=) -----

    private fun queryPanel(query: String, p: Map<String, String>, cshost: Boolean): Reply {
        if (p["token"] != token) {
            return Reply(200, if (cshost) mapOf("status" to "error", "message" to "token error")
            else mapOf("status" to "NO", "message" to "Invalid token"))
        }
        val ok = "OK"
        return Reply(200, when (query) {
            "status" -> {
                val base = mutableMapOf<String, Any?>(
                    "status" to ok,
                    // MyArena reports 0 for a stopped server, CSHost 2.
                    "online" to if (running) 1 else if (cshost) 2 else 0,
                    "server_location" to "Stand-in",
                    "server_id" to serverId,
                    "server_daystoblock" to 30,
                    "server_dateblock" to (expiresAt / 1000).toString(),
                    "server_type" to "public"
                )
                if (cshost) {
                    base["server_game"] = "cstrike"
                    base["server_rcon"] = ""
                    base["server_address"] = "$host:$gamePort"
                    base["data"] = mapOf("appid" to 240, "name" to serverName)
                } else if (p["ver"] == "2") {
                    base["data"] = mapOf(
                        "gq_port" to gamePort.toString(), "steamappid" to 240,
                        "gq_address" to host, "gq_hostname" to serverName
                    )
                }
                base
            }
            "getmaps" -> mapOf("status" to ok, "maps" to maps)
            "getconsole" -> mapOf("status" to ok, "console_log" to console.joinToString("\n"))
            "getresources" -> mapOf(
                "status" to ok, "cpu_proc" to cpu,
                "mem_used" to memUsed, "mem_quota" to memQuota, "mem_proc" to memUsed / memQuota * 100,
                "disk_used" to diskUsed, "disk_quota" to diskQuota, "disk_proc" to diskUsed / diskQuota * 100
            )
            "start", "stop", "restart" -> { power(query); mapOf("status" to ok, "message" to "Done") }
            "changelevel" -> { changeMap(p["map"] ?: map); mapOf("status" to ok, "message" to "Done") }
            "consolecmd" -> mapOf("status" to ok, "message" to command(p["cmd"] ?: ""))
            else -> mapOf("status" to "error", "message" to "Unknown query")
        })
    }

    // ----- CW-Serv (v1/server, key in the SecretKey header) -----

    private fun cwServ(r: Request): Reply {
        if (r.headers["secretkey"] != token) return Reply(403, mapOf("code" to 403, "message" to "Invalid key"))
        val body = r.body.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, Map::class.java) }
        return when {
            r.method == "GET" && r.path == "/v1/server" -> Reply(200, mapOf(
                "status" to if (running) "working" else "stopped",
                "address" to "$host:$gamePort",
                "resources" to mapOf("cpu" to cpu, "ram" to memUsed / memQuota * 100, "rom" to diskUsed / diskQuota * 100)
            ))
            r.method == "GET" && r.path == "/v1/server/maps" -> Reply(200, mapOf("maps" to maps))
            r.method == "POST" && r.path == "/v1/server/action" -> {
                val type = body?.get("type") as String?
                if (type !in listOf("start", "stop", "restart", "update")) Reply(400, mapOf("code" to 400, "message" to "Unknown action"))
                else { power(type!!); Reply(200, null) }
            }
            r.method == "POST" && r.path == "/v1/server/maps" -> {
                changeMap(body?.get("name") as String? ?: map)
                Reply(200, null)
            }
            else -> Reply(404, mapOf("code" to 404, "message" to "Not found"))
        }
    }

    // ----- Open Game Panel (ogp_api.php?gamemanager/<action>) -----

    private fun ogp(r: Request): Reply {
        val p = r.params()
        val action = p.keys.firstOrNull { it.startsWith("gamemanager/") }?.removePrefix("gamemanager/")
        return Reply(200, when {
            p["token"] != token -> mapOf("status" to 301, "message" to "Invalid token")
            p["ip"] != host -> mapOf("status" to 327, "message" to "The given IP is not a valid IP address")
            p["port"] != gamePort.toString() -> mapOf("status" to 309, "message" to "The given port is not a valid port")
            action == "rcon" -> mapOf("status" to 200, "message" to command(p["command"] ?: ""))
            action in listOf("start", "stop", "restart") -> { power(action!!); mapOf("status" to 200, "message" to "Done") }
            else -> mapOf("status" to 404, "message" to "Unknown action")
        })
    }

    // ----- Pterodactyl client API (Bearer key) -----

    private fun pterodactyl(r: Request): Reply {
        if (r.headers["authorization"] != "Bearer $token") {
            return Reply(401, mapOf("errors" to listOf(mapOf("status" to "401", "detail" to "Unauthenticated."))))
        }
        val attributes = mapOf("name" to serverName, "identifier" to serverId,
            "limits" to mapOf("memory" to memQuota.toLong(), "disk" to diskQuota.toLong()))
        val server = "/api/client/servers/$serverId"
        return when {
            r.path == "/api/client" -> Reply(200, mapOf("data" to listOf(mapOf("attributes" to attributes))))
            r.path == server -> Reply(200, mapOf("attributes" to attributes,
                "meta" to mapOf("user_permissions" to listOf("*"))))
            r.path == "$server/resources" -> Reply(200, mapOf("attributes" to mapOf(
                "current_state" to if (running) "running" else "offline",
                "resources" to mapOf(
                    "memory_bytes" to (memUsed * 1048576).toLong(), "cpu_absolute" to cpu,
                    "disk_bytes" to (diskUsed * 1048576).toLong(), "network_rx_bytes" to 0,
                    "network_tx_bytes" to 0, "uptime" to if (running) 60000 else 0
                )
            )))
            r.path == "$server/websocket" -> Reply(200, mapOf("data" to mapOf(
                "token" to accessToken, "socket" to "ws://$host:$port/api/servers/$serverId/ws")))
            r.path == "$server/power" && r.method == "POST" -> {
                val signal = r.form["signal"]
                if (signal !in listOf("start", "stop", "restart", "kill")) {
                    Reply(422, mapOf("errors" to listOf(mapOf("status" to "422", "detail" to "Invalid signal"))))
                } else { power(signal!!); Reply(204, null) }
            }
            else -> Reply(404, mapOf("errors" to listOf(mapOf("status" to "404", "detail" to "Not found"))))
        }
    }

    // ----- Pterodactyl console websocket -----

    private fun webSocket(client: Socket, input: InputStream, key: String) {
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray(Charsets.UTF_8)))
        val output = client.getOutputStream()
        output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray(Charsets.UTF_8))
        output.flush()
        fun send(event: String, arg: String? = null) {
            val payload = gson.toJson(mapOf("event" to event, "args" to listOfNotNull(arg))).toByteArray(Charsets.UTF_8)
            val head = when {
                payload.size < 126 -> byteArrayOf(0x81.toByte(), payload.size.toByte())
                else -> byteArrayOf(0x81.toByte(), 126, (payload.size shr 8).toByte(), payload.size.toByte())
            }
            synchronized(output) { output.write(head + payload); output.flush() }
        }
        while (true) {
            val b0 = input.read()
            val b1 = input.read()
            if (b0 < 0 || b1 < 0) return
            var length = (b1 and 0x7f).toLong()
            if (length == 126L) length = ((input.read() shl 8) or input.read()).toLong()
            else if (length == 127L) length = (0 until 8).fold(0L) { acc, _ -> (acc shl 8) or input.read().toLong() }
            val mask = if (b1 and 0x80 != 0) ByteArray(4) { input.read().toByte() } else null
            val data = ByteArray(length.toInt()) { input.read().toByte() }
            mask?.let { m -> for (i in data.indices) data[i] = (data[i].toInt() xor m[i % 4].toInt()).toByte() }
            // Only close, ping and text frames are acted on: continuation frames are not joined
            // into one message, and binary and pong frames are dropped without an answer. RFC 6455
            // has a receiver reassemble fragmented messages.
            when (b0 and 0x0f) {
                8 -> { synchronized(output) { output.write(byteArrayOf(0x88.toByte(), 0)); output.flush() }; return }
                9 -> synchronized(output) { output.write(byteArrayOf(0x8a.toByte(), data.size.toByte()) + data); output.flush() }
                1 -> {
                    val message = gson.fromJson(String(data, Charsets.UTF_8), Map::class.java)
                    val arg = (message["args"] as List<*>?)?.firstOrNull() as String?
                    when (message["event"]) {
                        "auth" -> if (arg == accessToken) send("auth success") else send("jwt error", "Invalid token")
                        "send logs" -> synchronized(this) { console.toList() }.forEach { send("console output", it) }
                        "send command" -> synchronized(this) { command(arg ?: "") }.lines()
                            .filter { it.isNotEmpty() }.forEach { send("console output", it) }
                    }
                }
            }
        }
    }

    // ----- PufferPanel (OAuth2 client credentials, then Bearer) -----

    private fun puffer(r: Request): Reply {
        if (r.path == "/oauth2/token") {
            val f = r.form
            // A wrong client id, secret or grant type gets status 200 with the error
            // invalid_client here. OAuth 2.0 (RFC 6749) answers such a token request with status
            // 400, or 401 when the client authenticated through the Authorization header.
            return if (f["client_id"] == token && f["client_secret"] == oauthSecret && f["grant_type"] == "client_credentials") {
                Reply(200, mapOf("access_token" to accessToken, "expires_in" to 3600, "scope" to "", "token_type" to "Bearer"))
            } else Reply(200, mapOf("error" to "invalid_client"))
        }
        if (r.headers["authorization"] != "Bearer $accessToken") {
            return Reply(401, mapOf("error" to mapOf("message" to "Unauthorized")))
        }
        val daemon = "/daemon/server/$serverId"
        return when {
            r.path == "/api/servers" -> Reply(200, mapOf("servers" to
                listOf(mapOf("id" to serverId, "name" to serverName, "port" to gamePort))
                    .filter { (it["name"] as String).contains(r.params()["name"] ?: "") }))
            r.path == "/api/servers/$serverId" -> Reply(200, mapOf("server" to mapOf("name" to serverName)))
            r.method == "POST" && r.path in listOf("$daemon/start", "$daemon/stop", "$daemon/kill") -> {
                power(r.path.substringAfterLast('/')); Reply(204, null)
            }
            // Memory in KiB, which the app turns into megabytes.
            r.path == "$daemon/stats" -> Reply(200, mapOf("cpu" to cpu, "memory" to memUsed * 1024))
            r.path == "$daemon/status" -> Reply(200, mapOf("online" to running))
            r.path == "$daemon/console" && r.method == "POST" -> { command(r.body); Reply(204, null) }
            r.path == "$daemon/console" -> Reply(200, mapOf("content" to console.joinToString("\n")))
            else -> Reply(404, mapOf("error" to mapOf("message" to "Not found")))
        }
    }

    // ----- Vulpecula (form posts carrying secret_key) -----

    private fun vulpecula(r: Request): Reply {
        fun answer(result: Map<String, Any?>) =
            Reply(200, mapOf("response" to mapOf("status" to "success", "code" to 200), "result" to result))
        if (r.form["secret_key"] != token) {
            return Reply(400, mapOf("response" to mapOf("status" to "error", "code" to 400),
                "result" to mapOf("description" to "Неверный ключ api!")))
        }
        val server = "/servers/$serverId"
        val done = mapOf("id" to serverId, "description" to "Done")
        return when {
            r.path == server -> answer(mapOf(
                "id" to serverId, "description" to "", "map" to map, "online" to 0,
                "server_name" to serverName, "server_panel_name" to serverName,
                "end_date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(expiresAt)),
                "configuration" to mapOf("rate_cpu" to 100, "rate_ram" to memQuota.toInt(), "rate_ssd" to 10),
                "load" to mapOf("cpu" to cpu.toInt(), "ram" to (memUsed / memQuota * 100).toInt(), "disk" to 30),
                "status" to mapOf("code" to if (running) 2 else 1, "text" to if (running) "online" else "offline")
            ))
            r.path == "$server/maps" -> answer(mapOf("maps" to maps))
            r.path in listOf("$server/start", "$server/stop", "$server/restart") -> {
                power(r.path.substringAfterLast('/')); answer(done)
            }
            r.path.startsWith("$server/change_map/") -> {
                changeMap(URLDecoder.decode(r.path.substringAfter("/change_map/"), "UTF-8")); answer(done)
            }
            else -> Reply(404, mapOf("response" to mapOf("status" to "error", "code" to 404),
                "result" to mapOf("description" to "Not found")))
        }
    }
}
