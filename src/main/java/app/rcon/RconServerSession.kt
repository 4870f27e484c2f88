/*
 * Adapts a game server reached over RCON to the app's moderation, server-info and option-listing
 * interfaces. Status and player data come from the ServerInfoLoader base, and every admin command
 * goes through filter, which opens a fresh RCON connection from the address and password that
 * applyStatus stores. applyStatus must therefore run before isActive, readStatus, getStringMap or
 * any kick, ban, mute or option call. The kick, ban and mute builders send their commands through
 * filter and return the server's reply rather than just building a string.
 */
package app.rcon

import app.addon.CheckData
import app.addon.CommonData
import app.addon.Cvar
import app.addon.PlayersData
import app.server3.UsedAddons
import app.console.RconCommandHandler
import gscp.server.moderation.BanRules
import gscp.server.moderation.KickRules
import gscp.server.moderation.MuteRules
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.ReasonFormatter
import gscp.server.moderation.StringFilter
import gscp.server.moderation.StringMapSource
import rcon2.RconClient
import ru.renrilin.srvprotocolsimpl.rkon.exceptions.AuthenticationException
import ru.renrilin.srvprotocolsimpl.rkon.exceptions.MalformedPacketException
import app.server5.Player
import app.server5.ServerConfig
import kotlin.reflect.KClass

class RconServerSession :
    ServerInfoLoader(),
    StringFilter,
    StringMapSource,
    ReasonFormatter,
    KickRules,
    BanRules,
    MuteRules,
    ProfileSource {

    private lateinit var password: String
    /**
     * Cached result of the first "players" probe in isActive; null means no probe has run yet.
     */
    private var playersSupported: Boolean? = null

    override fun getProfile() = RconCommandHandler(this)

    /**
     * The base result is reused, and each player's score is set to null before it is returned.
     */
    override fun getInfo(c: UsedAddons): PlayersData {
        return super.getInfo(c).also { info ->
            info.players?.forEach { c ->
                c.score = null
            }
        }
    }

    private val engines = listOf(KickRules.KickType.ENGINE)
    override fun getKickTypes() = engines
    /**
     * ENGINE kicks are always allowed; other types use the KickRules default.
     */
    override fun isKickAllowed(type: KickRules.KickType) = when (type) {
        KickRules.KickType.ENGINE -> true
        else -> super<KickRules>.isKickAllowed(type)
    }

    override fun buildKickMessage(type: KickRules.KickType, player: Player, reason: String) = when (type) {
        KickRules.KickType.ENGINE -> {
            // An empty reason leaves out the -r flag, so player Bob with reason "spam" sends
            // kickuser "Bob" -r "spam", and with no reason just kickuser "Bob".
            val reasonCommand = if (reason.isNotEmpty()) " -r \"" + quoted(reason) + "\"" else ""
            // After the reply arrives, the calling thread blocks for 500 ms before the reply is
            // returned.
            filter("kickuser \"" + quoted(player.playerName) + "\"" + reasonCommand)
                .also { Thread.sleep(500) }
        }
        else -> super<KickRules>.buildKickMessage(type, player, reason)
    }

    override fun getBanModes() = infoFields

    private val infoFields = listOf(BanRules.BanMode.NAME, BanRules.BanMode.NAME_IP)
    override fun getBanTypesByMode() = optionEngines

    private val optionEngines = mapOf(
        BanRules.BanMode.NAME to listOf(BanRules.BanType.ENGINE),
        BanRules.BanMode.NAME_IP to listOf(BanRules.BanType.ENGINE),
    )

    /**
     * Both values are inserted without escaping, and a null argument appears as the text null
     * through the string template.
     */
    override fun formatReason(name: String?, value: String?) = filter("changeoption $name \"$value\"")

    /**
     * This always returns false for ENGINE in both modes, while isBanAllowed returns true for the
     * same pairs, so the two checks must not be treated as interchangeable.
     */
    override fun isModeAllowed(mode: BanRules.BanMode, type: BanRules.BanType) = when (mode) {
        BanRules.BanMode.NAME_IP,
        BanRules.BanMode.NAME,
            -> when (type) {
            BanRules.BanType.ENGINE -> false
            else -> super<BanRules>.isModeAllowed(mode, type)
        }
        else -> super<BanRules>.isModeAllowed(mode, type)
    }

    override fun isBanAllowed(mode: BanRules.BanMode, type: BanRules.BanType) = when (mode) {
        BanRules.BanMode.NAME_IP,
        BanRules.BanMode.NAME,
            -> when (type) {
            BanRules.BanType.ENGINE -> true
            else -> super<BanRules>.isBanAllowed(mode, type)
        }
        else -> super<BanRules>.isBanAllowed(mode, type)
    }

    /**
     * The duration argument is not used in either ENGINE command.
     */
    override fun buildBanMessage(
        mode: BanRules.BanMode,
        type: BanRules.BanType,
        player: Player,
        duration: Int,
        reason: String
    ) =
        when (mode) {
            BanRules.BanMode.NAME_IP -> when (type) {
                BanRules.BanType.ENGINE -> {
                    val reasonCommand = if (reason.isNotEmpty()) " -r \"" + quoted(reason) + "\"" else ""
                    // NAME_IP adds -ip after the name, e.g. banuser "Bob" -ip -r "cheat".
                    filter("banuser \"" + quoted(player.playerName) + "\" -ip" + reasonCommand)
                        .also { Thread.sleep(500) }
                }
                else -> super<BanRules>.buildBanMessage(mode, type, player, duration, reason)
            }
            BanRules.BanMode.NAME -> when (type) {
                BanRules.BanType.ENGINE -> {
                    val reasonCommand = if (reason.isNotEmpty()) " -r \"" + quoted(reason) + "\"" else ""
                    filter("banuser \"" + quoted(player.playerName) + "\"" + reasonCommand)
                        .also { Thread.sleep(500) }
                }
                else -> super<BanRules>.buildBanMessage(mode, type, player, duration, reason)
            }
            else -> super<BanRules>.buildBanMessage(mode, type, player, duration, reason)
        }

    private val voiceActions = listOf(MuteRules.MuteMode.VOICE)
    override fun getMuteModes() = voiceActions

    private val voiceCommands = mapOf(MuteRules.MuteMode.VOICE to listOf(MuteRules.MuteType.ENGINE))
    override fun getMuteTypesByMode() = voiceCommands

    /**
     * For VOICE with ENGINE, both this check and canMute return false, even though
     * buildMuteMessage still has a command for that pair.
     */
    override fun isMuteSupported(mode: MuteRules.MuteMode, type: MuteRules.MuteType) = when (mode) {
        MuteRules.MuteMode.VOICE -> when (type) {
            MuteRules.MuteType.ENGINE -> false
            else -> super<MuteRules>.isMuteSupported(mode, type)
        }
        else -> super<MuteRules>.isMuteSupported(mode, type)
    }

    override fun canMute(mode: MuteRules.MuteMode, type: MuteRules.MuteType) = when (mode) {
        MuteRules.MuteMode.VOICE -> when (type) {
            MuteRules.MuteType.ENGINE -> false
            else -> super<MuteRules>.canMute(mode, type)
        }
        else -> super<MuteRules>.canMute(mode, type)
    }

    override fun buildMuteMessage(
        mode: MuteRules.MuteMode,
        type: MuteRules.MuteType,
        player: Player,
        duration: Int,
        reason: String
    ) =
        when (mode) {
            MuteRules.MuteMode.VOICE -> when (type) {
                // Duration and reason are not passed; the command always ends in -true.
                MuteRules.MuteType.ENGINE -> filter("voiceban \"" + quoted(player.playerName) + "\" -true")
                else -> super<MuteRules>.buildMuteMessage(mode, type, player, duration, reason)
            }
            else -> super<MuteRules>.buildMuteMessage(mode, type, player, duration, reason)
        }

    override fun getReasonInfo(reason: String): Cvar? = null

    /**
     * Backslashes are doubled before quotes are escaped, so the escapes added for quotes are not
     * doubled again; a"b\ becomes a\"b\\. CR is dropped and LF becomes a space, which keeps the
     * command on one line.
     */
    private fun quoted(value: String): String =
        value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "").replace("\n", " ")

    /* Executes a command over a new RCON connection */
    override fun filter(command: String): String {
        // The third address element is the RCON port set in applyStatus; if it is null, !! throws
        // before any connection opens.
        val rcon = RconClient(
            clientAddress.first,
            clientAddress.third!!,
            password.toByteArray()
        )
        // The connection is closed even when execute throws, and the exception then reaches the
        // caller.
        try {
            return rcon.execute(command)
        } finally {
            rcon.close()
        }
    }

    override fun isActive(): Boolean {
        // If the password is empty, there's no point in even trying
        if (password.isEmpty()) {
            return false
        }
        // Using cached result
        playersSupported?.also { return it }
        // If not, we try authorization
        return try {
            // Any failure, such as bad authentication or no reply, is recorded as false, and every
            // later call returns that cached value without trying again.
            filter("players")
            true.also {
                playersSupported = true
            }
        } catch (ignored: Exception) {
            false.also {
                playersSupported = false
            }
        }
    }

    override fun applyStatus(cfg: ServerConfig) {
        // The order matters: first is the main IP, second the main port, third the RCON port that
        // filter connects to. getValue throws if a key is missing.
        clientAddress = Triple(
            cfg.ips.getValue(ServerConfig.AddressSource.MAIN),
            cfg.ports.getValue(ServerConfig.PortSource.MAIN),
            cfg.ports.getValue(ServerConfig.PortSource.RCON),
        )
        password = cfg.rconPassDecrypted
    }

    override fun readStatus(): Pair<CheckData, List<Any>> {
        return super.readStatus().also {
            // The probe runs after the base status read, so an authentication error is thrown out
            // of readStatus and can then be mapped by classifyError.
            if (password.isNotEmpty()) {
                // Check authorization
                filter("players")
            }
        }
    }

    override fun classifyError(
        excClass: KClass<*>,
        fallbackClass: KClass<*>?,
        str: String?
    ): Pair<ConnectionErrorType, String?> {
        // The match compares exact classes, so subclasses of these exceptions fall through to the
        // base mapping.
        return when (excClass) {
            AuthenticationException::class -> Pair(ConnectionErrorType.AUTH, null)
            MalformedPacketException::class -> Pair(ConnectionErrorType.INVALID_RESPONSE_SERVER, null)
            else -> super.classifyError(excClass, fallbackClass, str)
        }
    }

    override fun getAction(): CommonData {
        val action = super.getAction()
        var info: Set<Map.Entry<String, String>>? = null

        // Server rules from the A2S query; failures are ignored
        try {
            client.updateRules()

            // A null rules map raises an exception here that the empty catch absorbs, which leaves
            // info null.
            info = client.getRules()!!.entries
        } catch (e: Exception) {}

        return action.also {
            // singleOrNull gives null when there are zero or several matching keys; gameName then
            // keeps the base value, but version becomes null.
            it.gameName = info?.singleOrNull { it.key == "description" }?.value ?: it.gameName
            it.version = info?.singleOrNull { it.key == "version" }?.value
        }
    }

    override fun getStringMap(): Map<String, String> {
        var result = mutableMapOf<String, String>()
        // When the server is not active, the result is an empty map and no command is sent.
        if (!isActive()) return result
        // Extract info from showoptions
        val options = filter("showoptions")
            .trim()
            .replace("List of Server Options:", "")
            .trim()
            .split("\n")
            .map { it.trim('*').trim() }

        for (str in options) {
            if (str.contains("=")) {
                // Every '=' is turned into a separator, so c[0] is the text before the first '='
                // and c[1] the text up to the next one; "hostname=My=Server" stores hostname →
                // "My".
                val c = str.replace("=", "\n\t\n").split("\n\t\n")

                result[c[0]] = c.getOrNull(1) ?: ""
            }
        }

        // Extract commands from help
        val commands = filter("help")
            .trim()
            .replace("List of server commands :", "")
            .trim()
            .split("\n")
            .map { it.trim('*').trim() }

        for (str in commands) {
            // A help line such as "kick : kicks a player" stores kick → "cmd". Commands are added
            // after options, so a command with the same name as an option replaces that option's
            // value.
            if (str.contains(" : ")) {
                val c = str.replace(" : ", "\n\t\n").split("\n\t\n")

                result[c[0]] = "cmd"
            }
        }

        return result
    }
}
