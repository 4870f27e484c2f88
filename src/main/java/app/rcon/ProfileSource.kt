package app.rcon

import app.chatlog.ChatController
import app.chatlog.ChatRouter
import app.loglistener.LogAddressAddCommand
import app.loglistener.LogListener
import app.server3.UsedAddons
import app.server5.Player
import com.github.koraktor.steamcondenser.steam.servers.GameServer
import com.github.koraktor.steamcondenser.steam.servers.GoldSrcServer
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType

/**
 * GoldSrc server: A2S query and GoldSrc's challenge rcon over UDP, with the engine's and AMX Mod
 * X's moderation commands.
 */
open class ProfileSource : TeamProvider() {

    // GoldSrc servers are told "logaddress_add <ip> <port>"
    val logListener = lazy { LogAddressAddCommand(getRconWrapper()) }

    override fun createClient(address: String, port: Int): GameServer = GoldSrcServer(address, port)

    override fun getResources(): LogListener = logListener.value

    override fun createLogSource(): ChatRouter<out Enum<*>> = ChatController(getRconWrapper(), logListener.value, teams)

    override fun createEmptyStatus(cvars: Map<String, String>): UsedAddons {
        return super.createEmptyStatus(cvars).apply {
            amxmod = cvars.containsKey("amxmodx_version")
        }
    }

    /**
     * "amx_who" lines read "# nick authid userid imm res access".
     */
    override fun fetchPlayers(usedAddons: UsedAddons): ArrayList<Triple<String?, String?, String?>> {
        val players = ArrayList<Triple<String?, String?, String?>>()
        if (!usedAddons.amxmod) return players
        for (line in filter("amx_who").split("\n")) {
            val columns = whitespacePattern.split(line.trim())
            if (columns.size >= 7 && columns[0].toIntOrNull() != null) {
                players.add(Triple(columns[columns.size - 5], columns.subList(1, columns.size - 5).joinToString(" "), columns.last()))
            }
        }
        return players
    }

    override fun getKickTypes(): List<KickType> = listOf(KickType.ENGINE, KickType.AMX)

    override fun buildKickMessage(type: KickType, player: Player, reason: String): String = when (type) {
        KickType.ENGINE -> filter("kick #${player.index} \"$reason\"")
        KickType.AMX -> filter("amx_kick #${player.index} \"$reason\"")
        else -> super.buildKickMessage(type, player, reason)
    }

    override fun isKickAllowed(type: KickType): Boolean = when (type) {
        KickType.AMX -> true
        else -> super.isKickAllowed(type)
    }

    override fun getBanTypesByMode(): Map<BanMode, List<BanType>> = mapOf(
        BanMode.STEAM to listOf(BanType.ENGINE, BanType.AMX),
        BanMode.IP to listOf(BanType.ENGINE, BanType.AMX)
    )

    override fun buildBanMessage(mode: BanMode, type: BanType, player: Player, duration: Int, reason: String): String =
        when {
            mode == BanMode.STEAM && type == BanType.AMX -> filter("amx_ban #${player.index} $duration \"$reason\"")
            mode == BanMode.IP && type == BanType.AMX -> filter("amx_banip #${player.index} $duration \"$reason\"")
            else -> super.buildBanMessage(mode, type, player, duration, reason)
        }

    override fun isBanAllowed(mode: BanMode, type: BanType): Boolean =
        if (type == BanType.AMX) true else super.isBanAllowed(mode, type)

    override fun isModeAllowed(mode: BanMode, type: BanType): Boolean =
        if (type == BanType.AMX) true else super.isModeAllowed(mode, type)

    // The engine and AMX Mod X have no mute of their own
    override fun getMuteModes(): List<MuteMode> = emptyList()

    override fun getMuteTypesByMode(): Map<MuteMode, List<MuteType>> = emptyMap()

    override fun getSupportedTypes(): List<MapType> = listOf(MapType.ENGINE, MapType.AMX)

    override fun getTimeout(type: MapType): Long = if (type == MapType.AMX) timeout else super.getTimeout(type)

    override fun buildMapName(type: MapType, storage: MapStorage, name: String): String = when (type) {
        MapType.ENGINE -> filter("changelevel $name")
        MapType.AMX -> filter("amx_map $name")
        else -> super.buildMapName(type, storage, name)
    }
}
