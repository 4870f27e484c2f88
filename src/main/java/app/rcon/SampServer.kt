/*
 * Talks to an SA-MP server. applyStatus stores the address and the decrypted rcon password, and
 * every later call needs them. Each query call opens its own SampQuery and closes it through use,
 * while console commands go through filter, which opens a new SampRconSession per command. Kick
 * and ban offer only the engine type, addressed by player index, with neither reason nor duration.
 */
package app.rcon

import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import app.console.RconCommandHandler
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig
import gscp.server.moderation.BanRules
import gscp.server.moderation.KickRules
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.StringFilter
import net.meldarex.SampQuery
import net.meldarex.SampRconSession

/**
 * SA-MP server: status and players from the SA-MP UDP query, commands over its UDP rcon.
 */
class SampServer : GameImpl(), StringFilter, ProfileSource, KickRules, BanRules {

    /**
     * Host and port from the config's MAIN entries; unset until applyStatus runs.
     */
    private lateinit var address: Pair<String, Int>
    private lateinit var password: String

    override fun applyStatus(cfg: ServerConfig) {
        address = cfg.ips.getValue(ServerConfig.AddressSource.MAIN) to cfg.ports.getValue(ServerConfig.PortSource.MAIN)
        // Kept for filter and isActive; an empty password makes the server inactive.
        password = cfg.rconPassDecrypted
    }

    // queryInfo gives: password flag, players, max players, host name, game mode, language
    override fun readStatus(): Pair<CheckData, List<Any>> {
        // A fresh query object serves this single info request.
        val info = SampQuery(address.first, address.second).use { it.queryInfo() }
        return CheckData(title = info[3]) to emptyList()
    }

    override fun getAction(): CommonData {
        val start = System.currentTimeMillis()
        val info = SampQuery(address.first, address.second).use { it.queryInfo() }
        // Ping is the wall-clock time of the info query in milliseconds.
        val ping = (System.currentTimeMillis() - start).toInt()
        // The game is always reported as "samp"; missing text entries become empty strings and
        // only "1" at index 0 counts as passworded.
        return CommonData(
            address.first, address.second, info[3] ?: "", "samp", info[4] ?: "", info[5] ?: "",
            null, info[0] == "1", null, null, ping, null
        )
    }

    // Each detailed player entry gives: id, name, score, ping
    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        // One query object serves both the info and the player requests and is closed afterwards.
        return SampQuery(address.first, address.second).use { query ->
            val info = query.queryInfo()
            // A failed detailed-player query leaves the player list null instead of failing the
            // call, so the counts still come back.
            val players = try {
                query.queryRules().map {
                    Player(name = it[1], score = it[2].toIntOrNull(), index = it[0].toIntOrNull(), ping = it[3].toIntOrNull())
                }
            } catch (e: Exception) {
                null
            }
            // Max players sits at index 2 and online players at index 1; missing or unparsable
            // values become 0.
            PlayersData(info[2]?.toIntOrNull() ?: 0, info[1]?.toIntOrNull() ?: 0, 0, players)
        }
    }

    override fun disconnect() {
    }

    /**
     * The session takes the port before the host; each command opens its own session.
     */
    override fun filter(msg: String): String = SampRconSession(address.second, address.first, password).execute(msg)

    /**
     * Only a non-empty stored password counts as active.
     */
    override fun isActive(): Boolean = password.isNotEmpty()

    override fun getProfile(): RconCommandHandler = RconCommandHandler(this)

    /**
     * The engine kick is the only kick type offered.
     */
    override fun getKickTypes(): List<KickRules.KickType> = listOf(KickRules.KickType.ENGINE)

    // The engine's kick takes no reason
    override fun isKickAllowed(type: KickRules.KickType): Boolean =
        if (type == KickRules.KickType.ENGINE) false else super.isKickAllowed(type)

    /**
     * Kicks by index only and ignores the reason, e.g. player index 4 sends "kick 4".
     */
    override fun buildKickMessage(type: KickRules.KickType, player: Player, reason: String): String =
        if (type == KickRules.KickType.ENGINE) filter("kick ${player.index}") else super.buildKickMessage(type, player, reason)

    /**
     * ID is the only ban mode, and it offers only the engine ban.
     */
    override fun getBanModes(): List<BanRules.BanMode> = listOf(BanRules.BanMode.ID)

    override fun getBanTypesByMode(): Map<BanRules.BanMode, List<BanRules.BanType>> =
        mapOf(BanRules.BanMode.ID to listOf(BanRules.BanType.ENGINE))

    // The engine's ban takes neither a reason nor a duration
    override fun isBanAllowed(mode: BanRules.BanMode, type: BanRules.BanType): Boolean =
        if (type == BanRules.BanType.ENGINE) false else super.isBanAllowed(mode, type)

    override fun isModeAllowed(mode: BanRules.BanMode, type: BanRules.BanType): Boolean =
        if (type == BanRules.BanType.ENGINE) false else super.isModeAllowed(mode, type)

    /**
     * Bans by index only; duration and reason are ignored, so player index 4 sends "ban 4".
     */
    override fun buildBanMessage(mode: BanRules.BanMode, type: BanRules.BanType, player: Player, duration: Int, reason: String): String =
        if (type == BanRules.BanType.ENGINE) filter("ban ${player.index}") else super.buildBanMessage(mode, type, player, duration, reason)
}
