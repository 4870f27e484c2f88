/*
 * Adapts the rcon game server to a Quake-style server reported as ET. Every command goes through
 * the QUAKE2 protocol on the main host and port and then pauses. Player IPs lose their port, and
 * cvar lookups are parsed out of the text reply. Engine kicks are the only kick type offered, and
 * their command text can be built.
 */
package app.rcon

import app.addon.CommonData
import app.addon.Cvar
import app.battlefield.server.GameType
import app.server5.Player
import gscp.server.moderation.KickRules
import gscp.server.moderation.KickRules.KickType
import rcon.QuakeRconProtocol

class QuakeRconServer : RconGameServer(), KickRules {
    override fun getProtocol() = GameType.ET
    
    override fun getAction(): CommonData = super.getAction().apply {
        // The server counts as protected only when the passworded value is exactly "1". Any other
        // value, including "0" or an empty string, leaves it unprotected.
        isProtected = serverInfo.passworded == "1"
    }

    override fun getStringMap(): Map<String, String> = queryVariables(
        0 to 2,
        0 to 1
    )

    override fun getKickTypes(): List<KickType> = listOf(KickType.ENGINE)

    /**
     * Engine kicks report as not allowed here. Every other type falls back to the KickRules
     * default.
     */
    override fun isKickAllowed(type: KickType): Boolean {
        return when (type) {
            KickType.ENGINE -> false
            else -> super<KickRules>.isKickAllowed(type)
        }
    }

    override fun buildKickMessage(type: KickType, player: Player, reason: String): String {
        return when (type) {
            KickType.ENGINE -> filter("kick \"${player.playerName}\"")

            else -> super<KickRules>.buildKickMessage(type, player, reason)
        }
    }

    override fun parsePlayer(raw: LinkedHashMap<String, String>): Player {
        // keep only the host part of "host:port"
        return super.parsePlayer(raw).apply { ip = ip?.split(":")?.getOrNull(0) }
    }

    /**
     * This uses the first and second parts of clientAddress, not the third (rcon) port that
     * RconServer uses.
     */
    override fun filter(command: String) = QuakeRconProtocol.QUAKE2.sendCommand(
        clientAddress.first, clientAddress.second,
        password, command
    ).also {
        // Every command blocks the calling thread for 300 ms after the reply arrives, so a
        // sequence of commands adds up.
        Thread.sleep(300)
    }

    override fun getReasonInfo(idStr: String): Cvar {
        val response = filter(idStr)

        // For the reply `"sv_hostname" is:"My Server" default:"X"` with idStr sv_hostname,
        // stripping quotes, "is:" and the name gives " My Server default:X". Splitting on
        // "default:" and trimming then yields "My Server".
        val name = response.trim().toString()
            .replace("\"", "").replace("is:", "").replace(idStr, "")
            .split("default:")[0].trim().toString()

        return Cvar(idStr, name)
    }
}
