/*
 * Adapts a team-based game server to the ULX admin addon. It offers ULX next to engine and SM
 * options for map changes, kicks, bans and mutes, and turns ULX choices into console commands sent
 * through sendCommand. Other choices fall back to the superclass. createEmptyStatus probes for ULX
 * and records the result in UsedAddons.ulxmod. fetchPlayers then reads that flag to decide whether
 * to parse "ulx who" output or use the superclass listing. Both log sources are UlxLogParser
 * instances over the shared RCON wrapper and log listener.
 */
package app.rcon

import app.chatlog.RconChatController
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

class UlxGameServer : TeamProvider() {

    /** Sends a ULX console command and returns its reply. */
    private fun sendCommand(command: String) = filter(command)

    /**
     * Returned for ULX map changes by getTimeout.
     */
    override val timeout: Long = 5000

    /**
     * ENGINE, SM and ULX map changes are offered, and getStoragesByType allows only local storage
     * for each.
     */
    override fun getSupportedTypes(): List<MapType> {
        return listOf(
                MapType.ENGINE,
                MapType.SM,
                MapType.ULX
        )
    }

    override fun getStoragesByType(): Map<MapType, List<MapStorage>> {
        return mapOf(
                MapType.ENGINE to listOf(MapStorage.LOCAL),
                MapType.SM to listOf(MapStorage.LOCAL),
                MapType.ULX to listOf(MapStorage.LOCAL)
        )
    }

    override fun getKickTypes(): List<KickType> {
        return listOf(
                KickType.ENGINE,
                KickType.SM,
                KickType.ULX
        )
    }

    /**
     * Steam-ID bans can go through the engine, SM or ULX, while IP bans can go only through SM.
     */
    override fun getBanTypesByMode(): Map<BanMode, List<BanType>> {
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
     * All three mute modes list the same SM, SC and ULX types.
     */
    override fun getMuteTypesByMode(): Map<MuteMode, List<MuteType>> {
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

    @Throws(MissingImplementationGameException::class)
    override fun getTimeout(mapType: MapType): Long {
        // ULX map changes use the timeout property (5000). Other types defer to the superclass,
        // which may throw MissingImplementationGameException.
        return when (mapType) {
            MapType.ULX -> timeout
            else -> super.getTimeout(mapType)
        }
    }

    override fun buildMapName(mapType: MapType, mapStorage: MapStorage, map: String): String {
        return when {
            // A ULX change from local storage sends "ulx map" with the map name in quotes, and the
            // console reply becomes the method's result. Every other type and storage pair goes to
            // the superclass.
            mapType == MapType.ULX && mapStorage == MapStorage.LOCAL -> sendCommand("ulx map \"$map\"")
            else -> super.buildMapName(mapType, mapStorage, map)
        }
    }

    override fun buildKickMessage(action: KickType, player: Player, reason: String): String {
        return when (action) {
            // The escaped dollar puts a literal $ before the player index, so index 7 with reason
            // "afk" sends: ulx kick $7 "afk".
            KickType.ULX -> sendCommand("ulx kick \$${player.index} \"$reason\"")
            else -> super.buildKickMessage(action, player, reason)
        }
    }

    override fun buildBanMessage(by: BanMode, action: BanType, player: Player, time: Int, reason: String): String {
        // Only Steam-mode ULX bans are sent here. For example, index 7 and time 30 give: ulx ban
        // $7 30 "reason". IP mode has no ULX ban.
        return when {
            by == BanMode.STEAM && action == BanType.ULX -> sendCommand("ulx ban \$${player.index} $time \"$reason\"")
            else -> super.buildBanMessage(by, action, player, time, reason)
        }
    }

    override fun isKickAllowed(action: KickType): Boolean {
        return when (action) {
            KickType.ULX -> true
            else -> {
                super.isKickAllowed(action)
                true
            }
        }
    }

    override fun isMuteSupported(by: MuteMode, action: MuteType): Boolean {
        // In each listed mode a ULX mute is reported as unsupported. Every other type is decided
        // by the superclass.
        return when (by) {
            MuteMode.BOTH, MuteMode.VOICE, MuteMode.CHAT -> when (action) {
                MuteType.ULX -> false
                else -> super.isMuteSupported(by, action)
            }
            else -> super.isMuteSupported(by, action)
        }
    }

    override fun canMute(by: MuteMode, action: MuteType): Boolean {
        // Same rule as isMuteSupported: ULX is refused in every listed mode, and other types defer
        // to the superclass.
        return when (by) {
            MuteMode.BOTH, MuteMode.VOICE, MuteMode.CHAT -> when (action) {
                MuteType.ULX -> false
                else -> super.canMute(by, action)
            }
            else -> super.canMute(by, action)
        }
    }

    override fun isBanAllowed(by: BanMode, action: BanType): Boolean {
        return when {
            by == BanMode.STEAM && action == BanType.ULX -> true
            else -> {
                super.isBanAllowed(by, action)
                true
            }
        }
    }

    override fun isModeAllowed(by: BanMode, action: BanType): Boolean {
        return when {
            by == BanMode.STEAM && action == BanType.ULX -> true
            else -> {
                super.isModeAllowed(by, action)
                true
            }
        }
    }

    override fun buildMuteMessage(by: MuteMode, action: MuteType, player: Player, time: Int, reason: String): String {
        return when (by) {
            // BOTH sends mute and then gag as two separate commands, and the branch yields only
            // the gag reply.
            MuteMode.BOTH -> when (action) {
                MuteType.ULX -> {
                    sendCommand("ulx mute \$${player.index}")
                    sendCommand("ulx gag \$${player.index}")
                }
                else -> super.buildMuteMessage(by, action, player, time, reason)
            }
            // VOICE maps to "ulx gag" and CHAT to "ulx mute", each sent once for the player's
            // index.
            MuteMode.VOICE -> when (action) {
                MuteType.ULX -> sendCommand("ulx gag \$${player.index}")
                else -> super.buildMuteMessage(by, action, player, time, reason)
            }
            MuteMode.CHAT -> when (action) {
                MuteType.ULX -> sendCommand("ulx mute \$${player.index}")
                else -> super.buildMuteMessage(by, action, player, time, reason)
            }
            else -> super.buildMuteMessage(by, action, player, time, reason)
        }
    }

    /**
     * Each call builds a new UlxLogParser with an empty list as its third argument.
     * createRconTransport builds an identical one.
     */
    override fun createLogSource(): RconChatController {
        return UlxLogParser(
                getRconWrapper(),
                getLogListener(),
                emptyList()
        )
    }

    fun createRconTransport(): RconChatController {
        return UlxLogParser(
                getRconWrapper(),
                getLogListener(),
                emptyList()
        )
    }

    override fun createEmptyStatus(cvars: Map<String, String>): UsedAddons {
        val usedAddons = super.createEmptyStatus(cvars)
        usedAddons.apply {
            // ulxmod starts true and is cleared only when the "ulx" probe throws an
            // unknown-command or auth-failure exception. Any other exception propagates out with
            // ulxmod still true.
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

    override fun fetchPlayers(usedAddons: UsedAddons): ArrayList<Triple<String?, String?, String?>> {
        // Without ULX, or if anything in the block below throws, the superclass listing is
        // returned instead.
        if (!usedAddons.ulxmod) {
            return super.fetchPlayers(usedAddons)
        }
        try {
            val output = arrayListOf<Triple<String?, String?, String?>>()
            // An empty reply splits into a single line, which the loop skips as the header, so an
            // empty list is returned.
            val split = sendCommand("ulx who").split("\n").toList()
            // the first line of the output is the header
            for (i in 1 until split.size) {
                // The trimmed line is split into columns: id, name, group.
                val columns = whitespacePattern.split(split[i].trim())
                // The last column is the group, which goes into the third Triple slot as the rank.
                val lastColumn = columns[columns.size - 1]
                // the nick is what is left of the line without its first and last column
                val nickFound = split[i].replace(lastColumn, "").replace(columns[0], "")
                val rankFound = lastColumn
                // The id slot stays null, so players are matched by name.
                output.add(Triple(null, nickFound, rankFound))
            }
            return output
        } catch (e: Exception) {
            return super.fetchPlayers(usedAddons)
        }
    }

}
