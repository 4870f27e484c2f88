/*
 * Runs moderation and addon management for Valve-engine servers through console commands, choosing
 * a flavour by goldSrc: GoldSrc servers get AMX Mod X commands and the space-separated log address
 * listener, others get SourceMod commands and the colon listener. Every command goes through
 * filter, which returns the server's reply text; the build methods send their command and return
 * that reply. The steam-condenser client is created on the first ensureConnected, so goldSrc and
 * clientAddress must be settled by then. Commands, modes and types not handled here go to the
 * super implementations.
 */
package app.rcon

import addons.AmxAddonProvider
import addons.BaseAddonComponent
import addons.MetamodAddon
import addons.MetamodAddon2
import addons.PluginAddon
import addons.ServerPluginAddon
import addons.SourceModAddon
import app.addon.Cvar
import app.addon.TeamInfo
import app.addon.TeamInfo.TeamColor
import app.addon.TeamInfo.TeamSide
import app.chatlog.ChatController
import app.chatlog.ChatRouter
import app.chatlog.RconChatController
import app.loglistener.LogAddressAddCommand
import app.loglistener.LogAddressColonCommand
import app.loglistener.LogListener
import app.server2.Feature
import app.server3.AddonInfo
import app.server3.PerformanceStats
import app.server3.UsedAddons
import app.server5.GameMap
import app.server5.Player
import com.github.koraktor.steamcondenser.steam.servers.GameServer
import com.github.koraktor.steamcondenser.steam.servers.GoldSrcServer
import com.github.koraktor.steamcondenser.steam.servers.SourceServer
import gscp.server.moderation.BanRules
import gscp.server.moderation.BanRules.BanMode
import gscp.server.moderation.BanRules.BanType
import gscp.server.moderation.KickRules
import gscp.server.moderation.KickRules.KickType
import gscp.server.moderation.MapChangeRules
import gscp.server.moderation.MapChangeRules.MapStorage
import gscp.server.moderation.MapChangeRules.MapType
import gscp.server.moderation.ModeRegistry
import gscp.server.moderation.MuteRules
import gscp.server.moderation.MuteRules.MuteMode
import gscp.server.moderation.MuteRules.MuteType
import gscp.server.moderation.ReasonFormatter
import gscp.server.moderation.ResourceSource
import gscp.server.moderation.TypeProvider
import ru.renrilin.gscp.R
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.MissingImplementationGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.UnsupportedFeatureGameException

/**
 * Valve engine server: A2S query and RCON through steam-condenser, with the engine's moderation
 * commands and SourceMod's (Source) or AMX Mod X's (GoldSrc). Subclasses name the game's chat
 * teams.
 */
open class TeamProvider : AbstractValveServer<GameServer>(), KickRules, BanRules, MuteRules,
    MapChangeRules, ReasonFormatter, ResourceSource, TypeProvider<Enum<*>>, ModeRegistry<Enum<*>, Enum<*>, Enum<*>> {

    /**
     * Addon modes of the Source engine (game.rules.SmModeRules).
     */
    enum class SupportedMode { VSP, MM, SM, SP }

    /**
     * Time a map change takes before the server answers again, in milliseconds.
     */
    open val timeout: Long = 10 * 1000L

    /**
     * Chat teams by the names the game writes in its log lines.
     */
    open val teams: List<TeamInfo>
        get() = listOf("", "Unassigned", "Spectator").map {
            // All three names, the empty one included, map to the same grey right-side spectators
            // entry.
            TeamInfo(it, TeamSide.RIGHT, TeamColor.GREY, R.string.chat_message_team_spectators)
        }

    /**
     * Set once the client exists and never reset here, so a later change of address or of goldSrc
     * does not recreate the client.
     */
    private var connected = false

    /**
     * GoldSrc servers are reached with GoldSrc's UDP rcon and moderated with AMX Mod X; the others
     * are Source servers with SourceMod.
     */
    open val goldSrc: Boolean = false

    // The server sends its log to this listener once "logaddress_add" points it here: Source
    // servers take "<ip>:<port>", GoldSrc servers "<ip> <port>".
    private val colonLogListener by lazy { LogAddressColonCommand(getRconWrapper()) }
    /**
     * Within this class only the GoldSrc paths force this holder, so on Source servers it stays
     * uncreated unless other code reads it.
     */
    val logListener = lazy { LogAddressAddCommand(getRconWrapper()) }

    /**
     * Built from createLogSource on first use, so a subclass's override of it or of teams takes
     * effect; the router is then kept.
     */
    private val chat by lazy { createLogSource() }

    /**
     * The colon-form listener; Source chat reads its log through it.
     */
    fun getLogListener(): LogAddressColonCommand = colonLogListener

    /**
     * Decided on every call from goldSrc, so it must match the listener createLogSource chose.
     */
    override fun getResources(): LogListener = if (goldSrc) logListener.value else colonLogListener

    /**
     * Chat read from the log stream and sent with the engine's or an addon's say command.
     */
    open fun createLogSource(): ChatRouter<out Enum<*>> =
        if (goldSrc) ChatController(getRconWrapper(), logListener.value, teams)
        else RconChatController(getRconWrapper(), getLogListener(), teams)

    // Each engine has its own enum of message types; callers work with Enum<*>.
    @Suppress("UNCHECKED_CAST")
    override fun getTypeStorage(): ChatRouter<Enum<*>> = chat as ChatRouter<Enum<*>>

    /**
     * ensureConnected calls this once; subclasses can override it to supply another client.
     */
    open fun createClient(address: String, port: Int): GameServer =
        if (goldSrc) GoldSrcServer(address, port) else SourceServer(address, port)

    /**
     * Creates the client only on the first call and passes it clientAddress, which must be set by
     * then.
     */
    override fun ensureConnected() {
        if (!connected) {
            client = createClient(clientAddress.first, clientAddress.second)
            connected = true
        }
    }

    /**
     * Addons are recognised by the version cvars they register.
     */
    override fun createEmptyStatus(cvars: Map<String, String>): UsedAddons {
        // Each flag is true when the version cvar's name is present, whatever its value: a map
        // holding sourcemod_version but not metamod_version marks SourceMod only.
        return super.createEmptyStatus(cvars).apply {
            metamod = cvars.containsKey("metamod_version")
            sourcemod = cvars.containsKey("sourcemod_version")
            sourcecomms = cvars.containsKey("sourcecomms_version")
            sourcepython = cvars.containsKey("sp_version")
            amxmod = cvars.containsKey("amxmodx_version")
        }
    }

    /**
     * SourceMod's "sm_who" lists each player's admin flags: "# name username flags"; AMX Mod X's
     * "amx_who" reads "# nick authid userid imm res access".
     */
    override fun fetchPlayers(usedAddons: UsedAddons): ArrayList<Triple<String?, String?, String?>> {
        val players = ArrayList<Triple<String?, String?, String?>>()
        // AMX Mod X's table is read only on GoldSrc; GoldSrc without AMX Mod X returns the empty
        // list at the next check.
        if (goldSrc && usedAddons.amxmod) {
            for (line in filter("amx_who").split("\n")) {
                val columns = whitespacePattern.split(line.trim())
                // Rows need a numeric first column and at least seven columns, which skips headers
                // and blank lines. Counting from the end keeps nicks with spaces: "1 Big Bob
                // STEAM_0:1:2 5 no no abc" has 8 columns, so columns[3] is the authid, columns 1
                // and 2 make the nick "Big Bob" and "abc" is the access.
                if (columns.size >= 7 && columns[0].toIntOrNull() != null) {
                    players.add(Triple(columns[columns.size - 5], columns.subList(1, columns.size - 5).joinToString(" "), columns.last()))
                }
            }
            return players
        }
        // Source servers without SourceMod, and GoldSrc servers in any case, return an empty list.
        if (goldSrc || !usedAddons.sourcemod) return players
        val lines = filter("sm_who").split("\n")
        // Starts at 1 to skip the header line; every later line with three or more columns is
        // taken.
        for (i in 1 until lines.size) {
            val columns = whitespacePattern.split(lines[i].trim())
            if (columns.size >= 3) {
                // The name is the trimmed line minus its first and last columns, so inner spaces
                // survive: "3 Big Bob z" gives "Big Bob" with flags "z"; the triple's first slot
                // stays null.
                players.add(Triple(null, lines[i].trim().removePrefix(columns[0]).removeSuffix(columns.last()).trim(), columns.last()))
            }
        }
        return players
    }

    /**
     * "cvarlist" lines read "name : value : flags : description"; commands have the value "cmd".
     */
    override fun getStringMap(): Map<String, String> {
        val cvars = LinkedHashMap<String, String>()
        // Each line is split on every colon, so a value that itself holds a colon keeps only its
        // part before that colon.
        for (line in filter("cvarlist").split("\n")) {
            val fields = line.split(":").map { it.trim() }
            // Names with a space are skipped, which drops header and summary text; a repeated name
            // overwrites the value but keeps its first position.
            if (fields.size >= 3 && fields[0].isNotEmpty() && !fields[0].contains(' ')) {
                cvars[fields[0]] = fields[1]
            }
        }
        return cvars
    }

    /**
     * Reads the "stats" table; the uptime column counts minutes.
     */
    override fun getSettings(): PerformanceStats {
        // When parseStats gives null, the no-argument PerformanceStats is returned.
        val stats = parseStats() ?: return PerformanceStats()
        // The first entry, in the order stats iterates, whose header starts with any given name
        // ignoring case wins; its value is parsed as Float, or null when it does not parse.
        fun column(vararg names: String) = stats.entries.firstOrNull { entry ->
            names.any { entry.key.startsWith(it, ignoreCase = true) }
        }?.value?.toFloatOrNull()
        // Uptime goes from minutes to seconds after truncating to Long: 90 gives 5400 and 1.5
        // gives 60.
        return PerformanceStats(
            cpu = column("CPU"),
            inTraffic = column("NetIn", "In"),
            outTraffic = column("NetOut", "Out"),
            fps = column("FPS"),
            uptime = column("Uptime")?.toLong()?.times(60),
            connects = column("Connects")?.toLong()
        )
    }

    /**
     * A "maps *" line such as "PENDING:   (fs) de_dust2.bsp" gives the map "de_dust2".
     */
    override fun findPlayer(value: String): GameMap {
        // When "PENDING:" or ")" is missing, that substring step keeps the whole text; the same
        // name fills both GameMap fields.
        val name = value.substringAfter("PENDING:").substringAfterLast(')').trim().removeSuffix(".bsp")
        return GameMap(name, name)
    }

    override fun getReasonInfo(reason: String): Cvar? {
        // Sends the cvar name as a command and takes the quoted value from a reply such as
        // "sv_gravity" = "800" or "sv_gravity" is "800"; the name is regex-escaped, and no match
        // gives null.
        val match = Regex("\"${Regex.escape(reason)}\" (?:=|is) \"([^\"]*)\"").find(filter(reason)) ?: return null
        return Cvar(reason, match.groupValues[1])
    }

    /**
     * Sends prefix and the quoted reason as one command and returns the reply; a null argument is
     * written as the text null.
     */
    override fun formatReason(prefix: String?, reason: String?): String = filter("$prefix \"$reason\"")

    /**
     * The engine kick plus one addon kick: AMX on GoldSrc, SM otherwise.
     */
    override fun getKickTypes(): List<KickType> = listOf(KickType.ENGINE, if (goldSrc) KickType.AMX else KickType.SM)

    override fun buildKickMessage(type: KickType, player: Player, reason: String): String = when {
        // GoldSrc's kick takes #index and a quoted reason, while Source's kickid takes the bare
        // index and the unquoted reason, so index 7 with "afk" sends "kickid 7 afk".
        type == KickType.ENGINE && goldSrc -> filter("kick #${player.index} \"$reason\"")
        type == KickType.ENGINE -> filter("kickid ${player.index} $reason")
        // Addon kicks run only on their matching engine; SM on GoldSrc or AMX on Source falls to
        // super.
        type == KickType.SM && !goldSrc -> filter("sm_kick #${player.index} \"$reason\"")
        type == KickType.AMX && goldSrc -> filter("amx_kick #${player.index} \"$reason\"")
        else -> super.buildKickMessage(type, player, reason)
    }

    /**
     * Exactly the types getKickTypes lists are allowed here; super decides the others.
     */
    override fun isKickAllowed(type: KickType): Boolean =
        if (type in getKickTypes()) true else super.isKickAllowed(type)

    override fun getBanModes(): List<BanMode> = listOf(BanMode.STEAM, BanMode.IP)

    /**
     * Both modes offer the engine ban and one addon ban: AMX on GoldSrc, SM otherwise.
     */
    override fun getBanTypesByMode(): Map<BanMode, List<BanType>> =
        getBanModes().associateWith { listOf(BanType.ENGINE, if (goldSrc) BanType.AMX else BanType.SM) }

    override fun buildBanMessage(mode: BanMode, type: BanType, player: Player, duration: Int, reason: String): String =
        when {
            // Types not listed for the mode go to super first, so the SM and AMX branches below
            // run only on the matching engine.
            type !in getBanTypesByMode().getValue(mode) -> super.buildBanMessage(mode, type, player, duration, reason)
            // writeid is sent after banid, and the returned text is both replies joined.
            mode == BanMode.STEAM && type == BanType.ENGINE ->
                filter("banid $duration ${player.steamId} kick") + filter("writeid")
            mode == BanMode.IP && type == BanType.ENGINE ->
                filter("addip $duration ${player.ip?.substringBefore(':')}") + filter("writeip") +
                        buildKickMessage(KickType.ENGINE, player, reason)
            mode == BanMode.STEAM && type == BanType.SM -> filter("sm_ban #${player.index} $duration \"$reason\"")
            mode == BanMode.IP && type == BanType.SM -> filter("sm_banip #${player.index} $duration \"$reason\"")
            mode == BanMode.STEAM && type == BanType.AMX -> filter("amx_ban #${player.index} $duration \"$reason\"")
            mode == BanMode.IP && type == BanType.AMX -> filter("amx_banip #${player.index} $duration \"$reason\"")
            else -> super.buildBanMessage(mode, type, player, duration, reason)
        }

    // Whether the ban takes a reason
    override fun isBanAllowed(mode: BanMode, type: BanType): Boolean = when (type) {
        // Engine bans report no reason, although the IP ban's follow-up kick carries one.
        BanType.ENGINE -> false
        BanType.SM, BanType.AMX -> true
        else -> super.isBanAllowed(mode, type)
    }

    // Whether the ban takes a duration
    override fun isModeAllowed(mode: BanMode, type: BanType): Boolean = when (type) {
        // All three types take a duration, which the engine bans pass as the first argument of
        // banid or addip.
        BanType.ENGINE, BanType.SM, BanType.AMX -> true
        else -> super.isModeAllowed(mode, type)
    }

    // GoldSrc's engine and AMX Mod X have no mute of their own
    override fun getMuteModes(): List<MuteMode> =
        if (goldSrc) emptyList() else listOf(MuteMode.BOTH, MuteMode.VOICE, MuteMode.CHAT)

    /**
     * Each mode lists both the SourceMod and the SourceComms type; on GoldSrc the mode list is
     * empty, so this map is too.
     */
    override fun getMuteTypesByMode(): Map<MuteMode, List<MuteType>> =
        getMuteModes().associateWith { listOf(MuteType.SM, MuteType.SC) }

    override fun buildMuteMessage(mode: MuteMode, type: MuteType, player: Player, duration: Int, reason: String): String {
        // The mode alone picks the command; the type only decides which arguments follow.
        val command = when (mode) {
            MuteMode.BOTH -> "sm_silence"
            MuteMode.VOICE -> "sm_mute"
            MuteMode.CHAT -> "sm_gag"
        }
        return when {
            // Nothing is sent here on GoldSrc; super decides.
            goldSrc -> super.buildMuteMessage(mode, type, player, duration, reason)
            // The SourceMod form sends only the target, e.g. "sm_gag #5" for index 5 in chat mode;
            // duration and reason are dropped.
            type == MuteType.SM -> filter("$command #${player.index}")
            // SourceComms takes a duration and a reason
            type == MuteType.SC -> filter("$command #${player.index} $duration \"$reason\"")
            else -> super.buildMuteMessage(mode, type, player, duration, reason)
        }
    }

    // Whether the mute takes a reason
    override fun isMuteSupported(mode: MuteMode, type: MuteType): Boolean = when {
        goldSrc -> super.isMuteSupported(mode, type)
        // On Source, the SourceMod mute takes no reason.
        type == MuteType.SM -> false
        type == MuteType.SC -> true
        else -> super.isMuteSupported(mode, type)
    }

    // Whether the mute takes a duration
    override fun canMute(mode: MuteMode, type: MuteType): Boolean = when {
        goldSrc -> super.canMute(mode, type)
        // On Source, the SourceMod mute takes no duration.
        type == MuteType.SM -> false
        type == MuteType.SC -> true
        else -> super.canMute(mode, type)
    }

    /**
     * The engine map change plus one addon's: AMX on GoldSrc, SM otherwise.
     */
    override fun getSupportedTypes(): List<MapType> = listOf(MapType.ENGINE, if (goldSrc) MapType.AMX else MapType.SM)

    /**
     * Maps are only taken from local storage, for every supported type.
     */
    override fun getStoragesByType(): Map<MapType, List<MapStorage>> =
        getSupportedTypes().associateWith { listOf(MapStorage.LOCAL) }

    /**
     * Every supported type waits the same timeout, 10 000 ms unless a subclass overrides it; other
     * types throw.
     */
    override fun getTimeout(type: MapType): Long =
        if (type in getSupportedTypes()) timeout else throw MissingImplementationGameException(type.name)

    override fun buildMapName(type: MapType, storage: MapStorage, name: String): String = when {
        // The engine's changelevel is used on both engines, with the map name in quotes.
        type == MapType.ENGINE -> filter("changelevel \"$name\"")
        // Addon map changes run only on their matching engine; otherwise super decides.
        type == MapType.SM && !goldSrc -> filter("sm_map \"$name\"")
        type == MapType.AMX && goldSrc -> filter("amx_map \"$name\"")
        else -> super.buildMapName(type, storage, name)
    }

    /**
     * The addons that can be managed: VSP plugins, Metamod:Source, SourceMod and Source.Python on
     * Source servers, Metamod and AMX Mod X on GoldSrc servers.
     */
    override fun values(): Array<Enum<*>> =
        if (goldSrc) arrayOf(*AmxAddonType.values()) else arrayOf(*SupportedMode.values())

    // Each component drives its addon through the server console
    @Suppress("UNCHECKED_CAST")
    override fun getModeTypes(mode: Enum<*>): BaseAddonComponent<Enum<*>, Enum<*>> = when (mode) {
        SupportedMode.VSP -> PluginAddon(getRconWrapper())
        SupportedMode.MM -> MetamodAddon2(getRconWrapper())
        SupportedMode.SM -> SourceModAddon(getRconWrapper())
        SupportedMode.SP -> ServerPluginAddon(getRconWrapper())
        // AmxAddonType.MM and SupportedMode.MM are distinct constants, so each maps to its own
        // Metamod component.
        AmxAddonType.MM -> MetamodAddon(getRconWrapper())
        AmxAddonType.AMX -> AmxAddonProvider(getRconWrapper())
        else -> throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
    } as BaseAddonComponent<Enum<*>, Enum<*>>

    /**
     * Each mode maps to its name and logo strings; RconClient and RconClientV2 reuse these entries
     * by passing the matching constants.
     */
    override fun getModeRules(mode: Enum<*>): AddonInfo = when (mode) {
        SupportedMode.VSP -> AddonInfo(R.string.addons_name_vsp, R.string.addons_logo_vsp)
        SupportedMode.MM -> AddonInfo(R.string.addons_name_mms, R.string.addons_logo_mms)
        SupportedMode.SM -> AddonInfo(R.string.addons_name_sm, R.string.addons_logo_sm)
        SupportedMode.SP -> AddonInfo(R.string.addons_name_sp, R.string.addons_logo_sp)
        AmxAddonType.MM -> AddonInfo(R.string.addons_name_mm, R.string.addons_logo_mm)
        AmxAddonType.AMX -> AddonInfo(R.string.addons_name_amx, R.string.addons_logo_amx)
        else -> throw UnsupportedFeatureGameException(Feature.ADDONS_MANAGE)
    }
}
