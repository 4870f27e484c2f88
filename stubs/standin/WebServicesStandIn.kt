/*
 * Stand-in for two web services the app asks over HTTP, on the loopback address:
 * - the Steam Web API's version check, GET ISteamApps/UpToDateCheck/v1/?appid=<id>&version=<v>,
 *   answered from the current version it holds for each app (requiredVersions);
 * - the own-IP lookup page (remote config getip_url_main / getip_url_backup): GET ip answers the
 *   address the request came from, as such pages do.
 * Point the app at it through the remote-config values that IpLookup holds: steamApiUrl = url,
 * ipv4Url = url + "ip".
 */
package standin

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import kotlin.concurrent.thread

class WebServicesStandIn : Closeable {

    /** The current server version of each Steam app id. */
    val requiredVersions = HashMap<Int, String>()

    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** The base URL, ending with '/'. */
    val url: String get() = "http://127.0.0.1:${server.localPort}/"

    init {
        thread(isDaemon = true, name = "web-services-stand-in") {
            while (!server.isClosed) {
                val client = try {
                    server.accept()
                } catch (e: Exception) {
                    break
                }
                thread(isDaemon = true) { client.use { runCatching { serve(it) } } }
            }
        }
    }

    override fun close() = server.close()

    private fun serve(socket: Socket) {
        val input = socket.getInputStream()
        val target = readLine(input).split(' ').getOrElse(1) { "/" }
        while (readLine(input).isNotEmpty()) Unit
        val path = target.substringBefore('?').trim('/')
        val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val (code, body) = synchronized(this) {
            when (path) {
                "ip" -> 200 to (socket.inetAddress.hostAddress ?: "")
                "ISteamApps/UpToDateCheck/v1" -> upToDateCheck(query["appid"]?.toIntOrNull(), query["version"])
                else -> 404 to "Not Found"
            }
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        socket.getOutputStream().apply {
            write(("HTTP/1.1 $code ${if (code == 200) "OK" else "Not Found"}\r\nContent-Length: ${bytes.size}\r\n" +
                    "Connection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
            write(bytes)
            flush()
        }
    }

    private fun upToDateCheck(appId: Int?, version: String?): Pair<Int, String> {
        val required = requiredVersions[appId]
            ?: return 200 to """{"response":{"success":false,"error":"Couldn't get app info for the app specified."}}"""
        val upToDate = version == required
        return 200 to """{"response":{"success":true,"up_to_date":$upToDate,"version_is_listable":true""" +
                (if (upToDate) "" else ""","required_version":"$required","message":"Your server is out of date, please upgrade"""") + "}}"
    }
}
