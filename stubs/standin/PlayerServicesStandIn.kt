/*
 * Stand-in for the web services the player screen asks about a player: the geo-IP service (where
 * an address is), the proxy-check service (whether an address is a proxy, a VPN or a Tor exit) and
 * the Steam community profile pages (name, avatar, bans). It is a plain HTTP/1.1 server on the
 * loopback address (a free port) that answers from its own small tables, which a run fills with
 * locate(), flag() and profile(); an address or profile it does not hold gets a 404.
 * Point the app at it with the system properties gscp.geoip_url (geoIpUrl) and gscp.proxyip_url
 * (proxyIpUrl); the Steam library asks its fixed community host, so its requests reach this server
 * as an HTTP proxy: http.proxyHost / http.proxyPort (the JVM's own proxy settings).
 */
package standin

import org.json.JSONObject
import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class PlayerServicesStandIn : Closeable {

    class Location(val countryCode: String, val city: String, val region: String)

    class Flags(val proxy: Boolean, val vpn: Boolean, val tor: Boolean)

    class Profile(val nickname: String, val summary: String, val vacBanned: Boolean, val tradeBanState: String)

    val locations = HashMap<String, Location>()
    val flags = HashMap<String, Flags>()
    val profiles = HashMap<Long, Profile>()
    /** The paths asked for, in order. */
    val requests = mutableListOf<String>()

    private val socket = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val host: String = InetAddress.getLoopbackAddress().hostAddress!!
    val port: Int get() = socket.localPort
    val geoIpUrl: String get() = "http://$host:$port/geoip/"
    val proxyIpUrl: String get() = "http://$host:$port/proxyip/"

    fun locate(ip: String, countryCode: String, city: String, region: String) {
        locations[ip] = Location(countryCode, city, region)
    }

    fun flag(ip: String, proxy: Boolean, vpn: Boolean, tor: Boolean) {
        flags[ip] = Flags(proxy, vpn, tor)
    }

    fun profile(steamId64: Long, nickname: String, summary: String, vacBanned: Boolean, tradeBanState: String = "None") {
        profiles[steamId64] = Profile(nickname, summary, vacBanned, tradeBanState)
    }

    init {
        thread(isDaemon = true, name = "player-services-stand-in") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { client.use { serve(it) } }
            }
        }
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream().bufferedReader()
        val requestLine = input.readLine() ?: return
        while (!input.readLine().isNullOrEmpty()) { /* headers are not needed */ }
        // As a proxy the request names the whole URL; as a service only its path.
        val target = requestLine.split(' ').getOrElse(1) { "/" }
        val path = target.replace(Regex("^https?://[^/]+"), "").substringBefore('?')
        synchronized(requests) { requests += path }
        val parts = path.trim('/').split('/')
        val answer: Pair<String, String>? = when (parts.first()) {
            "geoip" -> locations[parts.getOrNull(1)]?.let {
                "application/json" to JSONObject().put("country_code", it.countryCode.uppercase())
                    .put("city", it.city).put("state", it.region).toString()
            }
            "proxyip" -> parts.getOrNull(1)?.let { ip ->
                val f = flags[ip] ?: Flags(proxy = false, vpn = false, tor = false)
                "application/json" to JSONObject().put("proxy", f.proxy).put("vpn", f.vpn).put("tor", f.tor).toString()
            }
            "profiles" -> parts.getOrNull(1)?.toLongOrNull()?.let { id -> profiles[id]?.let { "text/xml" to profileXml(id, it) } }
            else -> null
        }
        val (type, body) = answer ?: ("text/plain" to "not found")
        val bytes = body.toByteArray()
        val status = if (answer == null) "404 Not Found" else "200 OK"
        client.getOutputStream().apply {
            write("HTTP/1.1 $status\r\nContent-Type: $type; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    /** A public community profile with no games, groups or links. */
    private fun profileXml(id: Long, p: Profile) = """<?xml version="1.0" encoding="UTF-8"?>
<profile><steamID><![CDATA[${p.nickname}]]></steamID><steamID64>$id</steamID64>
<onlineState>online</onlineState><stateMessage><![CDATA[Online]]></stateMessage>
<privacyState>public</privacyState><visibilityState>3</visibilityState>
<avatarIcon><![CDATA[http://$host:$port/avatars/$id.jpg]]></avatarIcon>
<vacBanned>${if (p.vacBanned) 1 else 0}</vacBanned><tradeBanState>${p.tradeBanState}</tradeBanState>
<isLimitedAccount>0</isLimitedAccount><customURL><![CDATA[]]></customURL>
<headline><![CDATA[]]></headline><hoursPlayed2Wk>0.0</hoursPlayed2Wk><location><![CDATA[]]></location>
<memberSince>March 1, 2010</memberSince><realname><![CDATA[]]></realname><steamRating>0</steamRating>
<summary><![CDATA[${p.summary}]]></summary><mostPlayedGames></mostPlayedGames><groups></groups><weblinks></weblinks>
</profile>"""

    override fun close() = socket.close()
}
