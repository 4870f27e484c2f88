package app.rcon

import app.addon.CommonData
import app.addon.PlayersData
import app.client.GameClient
import app.server2.OperatingSystem
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig
import com.github.koraktor.steamcondenser.exceptions.PacketFormatException
import com.github.koraktor.steamcondenser.exceptions.SteamCondenserException
import com.github.koraktor.steamcondenser.servers.packets.A2S_INFO_Packet
import java.io.IOException
import kotlin.reflect.KClass

internal abstract class SteamServerQuery<T: GameClient>: GameImpl() {
    lateinit var client: T
    lateinit var clientAddress: Triple<String, Int, Int?>

    abstract fun ensureConnected()

    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        // Must run first, because client is lateinit and queried below.
        ensureConnected()

        client.updatePlayers()
        val players = ArrayList<Player>()

        for ((_, info) in client.players()) {
            val name = info.name
            players.add(Player(playerName = name, score = info.score, connectTime = info.connectTime))
        }

        // A missing key becomes the string "null", so toInt throws NumberFormatException.
        return PlayersData(
            client.serverInfo()["maxPlayers"].toString().toInt(),
            client.serverInfo()["numberOfPlayers"].toString().toInt(),
            client.serverInfo()["numberOfBots"].toString().toInt(),
            players
        )
    }

    final override fun disconnect() = client.disconnect()

    override fun describeError(excClass: KClass<*>, causeClass: KClass<*>?, s: String?): String? {
        return when {
            // These substrings mirror classifyError; keep both in sync so each NETWORK result gets
            // a description.
            excClass == SteamCondenserException::class && s?.contains("Unable to resolve host") == true -> "Unable to resolve host"
            causeClass == IOException::class && s?.contains("Permission denied") == true -> "Permission denied"
            causeClass == IOException::class && s?.contains("Operation not permitted") == true -> "Blocked by OS"
            else -> super.describeError(excClass, causeClass, s)
        }
    }

    override fun applyStatus(cfg: ServerConfig) {
        // Only host and main port are set; the third element is always null here.
        this.clientAddress = Triple(
            cfg.ips.valueFor(ServerConfig.AddressSource.MAIN),
            cfg.ports.valueFor(ServerConfig.PortSource.MAIN),
            null
        )
    }

    override fun classifyError(
        excClass: KClass<*>,
        causeClass: KClass<*>?,
        s: String?
    ): Pair<ConnectionErrorType, String?> {
        return when {
            // Exact match, unlike the substring checks that follow.
            excClass == SteamCondenserException::class && s == "Invalid argument" -> ConnectionErrorType.PORT to null
            excClass == SteamCondenserException::class && s?.contains("Unable to resolve host") == true -> ConnectionErrorType.NETWORK to describeError(excClass, causeClass, s)
            causeClass == IOException::class && s?.contains("Permission denied") == true -> ConnectionErrorType.NETWORK to describeError(excClass, causeClass, s)
            causeClass == IOException::class && s?.contains("Operation not permitted") == true -> ConnectionErrorType.NETWORK to describeError(excClass, causeClass, s)
            // Checked before the PacketFormatException rules, so a packet exception with this
            // message is classified as GAME.
            s?.contains("cannot be handled by this method") == true -> ConnectionErrorType.GAME to null
            // Must precede the next rule, which catches every other PacketFormatException.
            excClass == PacketFormatException::class && s?.contains("Unknown packet") == true -> ConnectionErrorType.PACKET to null
            excClass == PacketFormatException::class || causeClass == PacketFormatException::class -> ConnectionErrorType.INVALID_RESPONSE_SERVER to null
            else -> super.classifyError(excClass, causeClass, s)
        }
    }

    override fun getAction(): CommonData {
        ensureConnected()

        client.sendRequest(1)
        val info = client.serverInfo()

        // Falls back to the configured host when the client has no resolved address.
        val ip = client.ipAddresses.getOrNull(0)?.hostAddress ?: clientAddress.first
        // The port from the server reply wins; the configured main port is used only when the
        // reply has none.
        val port = info["serverPort"]?.toString()?.toInt() ?: clientAddress.second
        val title = info["serverName"].toString()
        val game = info["gameDir"].toString()
        val gameName = info["gameDescription"].toString()
        val mapName = info["mapName"].toString()
        val isProtected = info["secure"].toString().toBoolean()
        val isPrivate = info["passwordProtected"].toString().toBoolean()
        // toByte throws NumberFormatException if the value is missing or outside the byte range.
        val os = OperatingSystem.lookup(info["operatingSystem"].toString().toByte())
        val version = info["gameVersion"].toString()
        // Measure the ping with an A2S_INFO round trip when none is known yet
        if (client.ping == 0) {
            val packet = A2S_INFO_Packet()
            // Open the socket on first use, before the probe is sent.
            if (client.socket == null) {
                client.initSocket()
            }
            client.socket.send(packet)
            // Taken after send, so only the wait for the reply is counted.
            val tempToken = System.currentTimeMillis()
            client.socket.receiveReply()
            // The result is cached. A reply within the same millisecond stores 0, so the next call
            // measures again.
            client.ping = (System.currentTimeMillis() - tempToken).toInt()
        }
        val token = client.ping

        return CommonData(ip, port, title, game, gameName, mapName, isProtected, isPrivate, os, version, token, null)
    }
}
