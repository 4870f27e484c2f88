/*
 * Reads status, common data and players with the UT2 query. applyStatus must run first, because
 * every other call reads the address it stores; each call sends fresh queries and nothing is
 * cached between them.
 */
package app.rcon

import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import app.battlefield.server.GameType
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig

/**
 * Killing Floor server: status and players from the Unreal 2 (UT2) query on the query port; it
 * takes no console commands.
 */
class QueriedServerProvider : GameImpl() {

    /**
     * Host and port from the config's MAIN entries; reading it before applyStatus throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var address: Pair<String, Int>

    override fun applyStatus(cfg: ServerConfig) {
        address = cfg.ips.getValue(ServerConfig.AddressSource.MAIN) to cfg.ports.getValue(ServerConfig.PortSource.MAIN)
    }

    override fun readStatus(): Pair<CheckData, List<Any>> =
        CheckData(title = GameType.queryServerInfo(GameType.UT2, address.first, address.second).name) to emptyList()

    override fun getAction(): CommonData {
        val start = System.currentTimeMillis()
        val info = GameType.queryServerInfo(GameType.UT2, address.first, address.second)
        // Ping is the wall-clock time of the whole info query in milliseconds.
        val ping = (System.currentTimeMillis() - start).toInt()
        // The port the server reports wins when it parses as an integer; an empty game version
        // becomes null.
        return CommonData(
            address.first, info.port.toIntOrNull() ?: address.second, info.name, info.game, info.game, info.map,
            null, info.passworded == "1", null, info.gameVersion.ifEmpty { null }, ping, null
        )
    }

    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        val info = GameType.queryServerInfo(GameType.UT2, address.first, address.second)
        val players = GameType.queryPlayers(GameType.UT2, address.first, address.second)
            .map { Player(name = it.name, score = it.score.takeIf { s -> s != -9999 }, ping = it.ping) }
        // Missing or unparsable player counts fall back to 0.
        return PlayersData(info.maxPlayers.toIntOrNull() ?: 0, info.playerCount.toIntOrNull() ?: 0, 0, players)
    }

    override fun disconnect() {
    }
}
