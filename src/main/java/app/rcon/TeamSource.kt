package app.rcon

import app.server2.GameEngine
import app.server5.Player
import app.server5.ServerConfig
import com.github.koraktor.steamcondenser.steam.servers.GameServer
import com.github.koraktor.steamcondenser.steam.servers.GoldSrcServer
import com.github.koraktor.steamcondenser.steam.servers.SourceServer
import game.rules.AmxGameRules
import kotlin.reflect.full.isSubclassOf

/**
 * Valve server whose player counts are corrected for a TV relay (balance). GoldSrc games (the
 * engines with AMX rules) are reached with GoldSrc's UDP rcon, the others with Source RCON.
 */
open class TeamSource : TeamProvider() {

    /**
     * Time a map change takes before the server answers again, in milliseconds.
     */
    open val timeoutMillis: Long = 10 * 1000L

    override val timeout: Long
        get() = timeoutMillis

    private var goldSrc = false

    override fun applyStatus(cfg: ServerConfig) {
        super.applyStatus(cfg)
        goldSrc = cfg.game.let { GameEngine.findByName(it) }?.featureClass?.isSubclassOf(AmxGameRules::class) == true
    }

    override fun createClient(address: String, port: Int): GameServer =
        if (goldSrc) GoldSrcServer(address, port) else SourceServer(address, port)

    /**
     * Counts are (players, bots, max slots).
     */
    open fun balance(players: List<Player>, counts: Triple<Int, Int, Int>): Triple<Int, Int, Int> = counts

    override fun getPlayerCounts(players: List<Player>): Triple<Int, Int, Int> =
        balance(players, super.getPlayerCounts(players))
}
