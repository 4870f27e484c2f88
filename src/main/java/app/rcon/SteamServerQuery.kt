/*
 * Adapts a Steam Condenser GameServer client to the GameImpl contract; subclasses supply
 * ensureConnected, which getInfo and getAction call before touching the client. applyStatus stores
 * the config's MAIN address and port in clientAddress, and getAction falls back to these when the
 * server does not report its own. getInfo refreshes the player list and copies it along with the
 * counts. classifyError and describeError map exception class, cause class and message to an error
 * type and readable text, and defer to GameImpl when nothing matches.
 */
package app.rcon

import app.addon.CommonData
import app.addon.PlayersData
import app.server2.OperatingSystem
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig
import com.github.koraktor.steamcondenser.exceptions.PacketFormatException
import com.github.koraktor.steamcondenser.exceptions.SteamCondenserException
import com.github.koraktor.steamcondenser.steam.servers.GameServer
import java.io.IOException
import kotlin.reflect.KClass

abstract class SteamServerQuery<T: GameServer>: GameImpl() {
    lateinit var client: T
    /**
     * Host, port and an optional third value; applyStatus always leaves the third null.
     */
    lateinit var clientAddress: Triple<String, Int, Int?>

    abstract fun ensureConnected()

    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        ensureConnected()

        // The cached list is refreshed first so getPlayers reads current data; the map keys are
        // ignored.
        client.updatePlayers()
        val players = ArrayList<Player>()

        for ((_, info) in client.getPlayers()) {
            val name = info.name
            players.add(Player(name = name, score = info.score, duration = info.connectTime))
        }

        // Each count becomes text and is then parsed, so a missing key gives "null" and toInt
        // throws NumberFormatException.
        return PlayersData(
            client.getServerInfo()["maxPlayers"].toString().toInt(),
            client.getServerInfo()["numberOfPlayers"].toString().toInt(),
            client.getServerInfo()["numberOfBots"].toString().toInt(),
            players
        )
    }

    final override fun disconnect() = client.disconnect()

    override fun describeError(excClass: KClass<*>, causeClass: KClass<*>?, s: String?): String? {
        return when {
            // The first matching branch wins, e.g. an IOException cause with "Operation not
            // permitted" yields "Blocked by OS".
            excClass == SteamCondenserException::class && s?.contains("Unable to resolve host") == true -> "Unable to resolve host"
            causeClass == IOException::class && s?.contains("Permission denied") == true -> "Permission denied"
            causeClass == IOException::class && s?.contains("Operation not permitted") == true -> "Blocked by OS"
            else -> super.describeError(excClass, causeClass, s)
        }
    }

    override fun applyStatus(cfg: ServerConfig) {
        this.clientAddress = Triple(
            cfg.ips.getValue(ServerConfig.AddressSource.MAIN),
            cfg.ports.getValue(ServerConfig.PortSource.MAIN),
            null
        )
    }

    override fun classifyError(
        excClass: KClass<*>,
        causeClass: KClass<*>?,
        s: String?
    ): Pair<ConnectionErrorType, String?> {
        return when {
            // Order matters: the exact "Invalid argument" test precedes substring checks, and
            // "Unknown packet" precedes the catch-all PacketFormatException branch.
            excClass == SteamCondenserException::class && s == "Invalid argument" -> ConnectionErrorType.PORT to null
            // The network branches take their text from describeError, so a substring changed here
            // must change there too.
            excClass == SteamCondenserException::class && s?.contains("Unable to resolve host") == true -> ConnectionErrorType.NETWORK to describeError(excClass, causeClass, s)
            causeClass == IOException::class && s?.contains("Permission denied") == true -> ConnectionErrorType.NETWORK to describeError(excClass, causeClass, s)
            causeClass == IOException::class && s?.contains("Operation not permitted") == true -> ConnectionErrorType.NETWORK to describeError(excClass, causeClass, s)
            s?.contains("cannot be handled by this method") == true -> ConnectionErrorType.GAME to null
            excClass == PacketFormatException::class && s?.contains("Unknown packet") == true -> ConnectionErrorType.PACKET to null
            excClass == PacketFormatException::class || causeClass == PacketFormatException::class -> ConnectionErrorType.INVALID_RESPONSE_SERVER to null
            else -> super.classifyError(excClass, causeClass, s)
        }
    }

    override fun getAction(): CommonData {
        ensureConnected()

        client.updateServerInfo()
        val info = client.getServerInfo()

        // Uses the first address the client resolved; with none, falls back to the host set by
        // applyStatus.
        val ip = client.getIpAddresses().getOrNull(0)?.hostAddress ?: clientAddress.first
        // A missing serverPort falls back to the configured port, but a non-numeric value throws.
        val port = info["serverPort"]?.toString()?.toInt() ?: clientAddress.second
        val title = info["serverName"].toString()
        val game = info["gameDir"].toString()
        val gameName = info["gameDescription"].toString()
        val mapName = info["mapName"].toString()
        val isProtected = info["secure"].toString().toBoolean()
        val isPrivate = info["passwordProtected"].toString().toBoolean()
        // The code is parsed as a Byte before lookup; text outside -128..127 throws.
        val os = OperatingSystem.fromCode(info["operatingSystem"].toString().toByte())
        val version = info["gameVersion"].toString()
        // Measure the ping with an A2S_INFO round trip when none is known yet: getPing times only
        // the wait for the reply. The result is cached; a reply within the same millisecond
        // stores 0, so the next call measures again.
        val token = client.getPing()

        return CommonData(ip, port, title, game, gameName, mapName, isProtected, isPrivate, os, version, token, null)
    }
}
