package app.rcon

import app.chatlog.ChatRouter
import app.chatlog.ChatTransport
import app.chatlog.UlxLogParser
import app.server3.UsedAddons
import app.server5.Player
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.AuthFailedGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnknownCommandGameException

/**
 * Adds ULX map, kick, ban and mute commands on top of TeamProvider; every other type is passed to
 * the superclass.
 */
class UlxGameServer : TeamProvider() {

    /**
     * Returned by getTimeout and, for ULX map changes, by getTimeoutFor.
     */
    private val timeout: Long = 5000

    override fun getSupportedTypes(): List<MapType> {
        return listOf(
                MapType.ENGINE,
                MapType.SM,
                MapType.ULX
        )
    }

    override fun getModes(): Map<MapType, List<MapStorage>> {
        return mapOf(
                MapType.ENGINE to listOf(MapStorage.LOCAL),
                MapType.SM to listOf(MapStorage.LOCAL),
                MapType.ULX to listOf(MapStorage.LOCAL)
        )
    }

    override fun getActions(): List<KickType> {
        return listOf(
                KickType.ENGINE,
                KickType.SM,
                KickType.ULX
        )
    }

    /**
     * ULX bans are offered only by Steam ID; IP bans go through SM alone.
     */
    override fun getTargetMap(): Map<BanMode, List<BanType>> {
        return mapOf(
                BanMode.STEAM to listOf(
                        BanType.ENGINE,
                        BanType.SM,
                        BanType.ULX
                ),
                BanMode.IP to listOf(
                        BanType.SM
                )
        )
    }

    /**
     * Every mute mode offers the same three mute types.
     */
    override fun getTargetTypes(): Map<MuteMode, List<MuteType>> {
        return mapOf(
                MuteMode.BOTH to listOf(
                        MuteType.SM,
                        MuteType.SC,
                        MuteType.ULX
                ),
                MuteMode.VOICE to listOf(
                        MuteType.SM,
                        MuteType.SC,
                        MuteType.ULX
                ),
                MuteMode.CHAT to listOf(
                        MuteType.SM,
                        MuteType.SC,
                        MuteType.ULX
                )
        )
    }

    override fun getTimeout(): Long {
        return timeout
    }

    /**
     * Only ULX is answered here; other map types go to the superclass, which may throw
     * MissingImplementationGameException.
     */
    @Throws(MissingImplementationGameException::class)
    override fun getTimeoutFor(mapType: MapType): Long {
        return when (mapType) {
            MapType.ULX -> timeout
            else -> super.getTimeoutFor(mapType)
        }
    }

    override fun formatMapCommand(mapType: MapType, mapStorage: MapStorage, map: String): String {
        return when {
            // The quotes keep a map name that contains spaces as one ULX argument.
            mapType == MapType.ULX && mapStorage == MapStorage.LOCAL -> sendCommand("ulx map \"$map\"")
            else -> super.formatMapCommand(mapType, mapStorage, map)
        }
    }

    override fun kickCommand(action: KickType, player: Player, reason: String): String {
        return when (action) {
            // The escaped dollar emits a literal "$" before the index, so index 7 with reason spam
            // gives: ulx kick $7 "spam".
            KickType.ULX -> sendCommand("ulx kick \$${player.index} \"$reason\"")
            else -> super.kickCommand(action, player, reason)
        }
    }

    /**
     * Only a Steam ban of ULX type becomes a ULX command; index 3, time 60 and reason spam give:
     * ulx ban $3 60 "spam".
     */
    override fun banCommand(by: BanMode, action: BanType, player: Player, time: Int, reason: String): String {
        return when {
            by == BanMode.STEAM && action == BanType.ULX -> sendCommand("ulx ban \$${player.index} $time \"$reason\"")
            else -> super.banCommand(by, action, player, time, reason)
        }
    }

    override fun allowAction(action: KickType): Boolean {
        return when (action) {
            KickType.ULX -> true
            else -> {
                super.allowAction(action)
                true
            }
        }
    }

    /**
     * For all three modes the ULX mute type is reported as not allowed; other types defer to the
     * superclass.
     */
    override fun isActionAllowed(by: MuteMode, action: MuteType): Boolean {
        return when (by) {
            MuteMode.BOTH, MuteMode.VOICE, MuteMode.CHAT -> when (action) {
                MuteType.ULX -> false
                else -> super.isActionAllowed(by, action)
            }
            else -> super.isActionAllowed(by, action)
        }
    }

    override fun isActionAllowedFor(by: MuteMode, action: MuteType): Boolean {
        return when (by) {
            MuteMode.BOTH, MuteMode.VOICE, MuteMode.CHAT -> when (action) {
                MuteType.ULX -> false
                else -> super.isActionAllowed(by, action)
            }
            else -> super.isActionAllowed(by, action)
        }
    }

    override fun hasBanAction(by: BanMode, action: BanType): Boolean {
        return when {
            by == BanMode.STEAM && action == BanType.ULX -> true
            else -> {
                super.hasBanAction(by, action)
                true
            }
        }
    }

    override fun canBanTarget(by: BanMode, action: BanType): Boolean {
        return when {
            by == BanMode.STEAM && action == BanType.ULX -> true
            else -> {
                super.hasBanAction(by, action)
                true
            }
        }
    }

    /**
     * In ULX, gag silences voice and mute silences chat, so VOICE maps to gag and CHAT maps to
     * mute.
     */
    override fun muteCommand(by: MuteMode, action: MuteType, player: Player, time: Int, reason: String): String {
        return when (by) {
            MuteMode.BOTH -> when (action) {
                // Both commands are sent, mute first; the block returns only the output of the gag
                // command.
                MuteType.ULX -> {
                    sendCommand("ulx mute \$${player.index}")
                    sendCommand("ulx gag \$${player.index}")
                }
                else -> super.muteCommand(by, action, player, time, reason)
            }
            MuteMode.VOICE -> when (action) {
                MuteType.ULX -> sendCommand("ulx gag \$${player.index}")
                else -> super.muteCommand(by, action, player, time, reason)
            }
            MuteMode.CHAT -> when (action) {
                MuteType.ULX -> sendCommand("ulx mute \$${player.index}")
                else -> super.muteCommand(by, action, player, time, reason)
            }
            else -> super.muteCommand(by, action, player, time, reason)
        }
    }

    /**
     * The log source and the transport are built as separate UlxLogParser instances over the same
     * rcon wrapper and listener.
     */
    override fun createLogSource(): ChatRouter {
        return UlxLogParser(
                getRconWrapper(),
                getLogListener(),
                emptyList()
        )
    }

    override fun createRconTransport(): ChatTransport {
        return UlxLogParser(
                getRconWrapper(),
                getLogListener(),
                emptyList()
        )
    }

    /**
     * ulxmod is set to true first and cleared only when the bare "ulx" probe fails as unknown or
     * unauthorised; other exceptions propagate.
     */
    override fun detectUlx(cvars: Map<String, String>): UsedAddons {
        val usedAddons = super.detectUlx(cvars)
        usedAddons.apply {
            ulxmod = true
            try {
                sendCommand("ulx")
            } catch (e: UnknownCommandGameException) {
                ulxmod = false
            } catch (e: AuthFailedGameException) {
                ulxmod = false
            }
        }
        return usedAddons
    }

    /**
     * Falls back to the superclass when ULX is absent or when the "ulx who" path throws.
     */
    override fun parsePlayers(usedAddons: UsedAddons): ArrayList<Triple<Player?, String, String>> {
        if (!usedAddons.ulxmod) {
            return super.parsePlayers(usedAddons)
        }
        try {
            val output = arrayListOf<Triple<Player?, String, String>>()
            val split = sendCommand("ulx who").split("\n").toList()
            // the first line of the output is the header
            for (i in 1 until split.size) {
                // The trimmed line is split into columns, and the last column is read as the Steam
                // ID.
                val steamId = getColumnSplitter().split(split[i].trim())
                val steamIdFound = steamId[steamId.size - 1]
                // the nick is what is left of the line without its first and last column
                val nickFound = split[i].replace(steamIdFound, "").replace(steamId[0], "")
                val rankFound = steamId[steamId.size - 1]
                // The Player slot stays null because this path builds no Player object.
                output.add(Triple(null, nickFound, rankFound))
            }
            return output
        } catch (e: Exception) {
            // Any exception, such as an index error on an odd line, falls back to the default
            // parser.
            return super.parsePlayers(usedAddons)
        }
    }

}
