package app.rcon

import app.server2.GameEngine
import app.server5.Player
import app.server5.ServerConfig
import game.rules.AmxGameRules
import kotlin.reflect.full.isSubclassOf

/**
 * Valve server whose player counts are corrected for a TV relay (balance). GoldSrc games (the
 * engines with AMX rules) are handled as GoldSrc servers, the others as Source servers.
 */
open class TeamSource : TeamProvider() {

    /**
     * Time a map change takes before the server answers again, in milliseconds.
     */
    open val timeoutMillis: Long = 10 * 1000L

    override val timeout: Long
        get() = timeoutMillis

    private var goldSrcEngine = false

    override val goldSrc: Boolean
        get() = goldSrcEngine

    override fun applyStatus(cfg: ServerConfig) {
        super.applyStatus(cfg)
        goldSrcEngine = cfg.game.let { GameEngine.findByName(it) }?.featureClass?.isSubclassOf(AmxGameRules::class) == true
    }

    /**
     * Counts are (players, bots, max slots).
     */
    open fun balance(players: List<Player>, counts: Triple<Int, Int, Int>): Triple<Int, Int, Int> = counts

    override fun getPlayerCounts(players: List<Player>): Triple<Int, Int, Int> =
        balance(players, super.getPlayerCounts(players))
}
