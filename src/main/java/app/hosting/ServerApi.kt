/*
 * Adapts a hosting panel to the hosting feature interfaces plus rental data and console access;
 * every call sends the session token through client and passes the body to checkResponse, which
 * throws unless the status is an accepted ok value. Status, rental data and fetchState all read
 * the server record through fetchStatusCached, which keeps it for three seconds. The console pairs
 * StatusLambda, which reads the console output, with StopCommandLambda, which sends a command.
 */
package app.hosting

import app.addon.CheckData
import app.console.CachedCommandHandler
import app.console.CommandEventSource
import app.model.PerformanceStats
import app.model.RentalData
import app.model2.ApiResponse
import app.model2.ServerData
import app.server2.GameEngine
import app.server2.ServerStatus
import app.server5.GameMap
import gscp.server.moderation.PlayerLookup
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import serverpanel.CsHostApi

class ServerApi : HostingSessionBase<ApiResponse>(), MapChangeHostingFeature, PerformanceHostingFeature, MapsListHostingFeature,
    StatusHostingFeature, RestartHostingFeature, StartHostingFeature, StopHostingFeature, RentalHostingFeature, ConsoleHostingFeature {

    /**
     * Expiry in milliseconds with the last server record, shared by every caller of
     * fetchStatusCached.
     */
    private var statusCache: Pair<Long, ServerData?>? = null
    internal val client: CsHostApi = CsHostApi.api.value

    override fun changeMap(map: String) {
        checkResponse(client.changeLevel(token, map).execute().body())
    }

    override fun getPerformance(): PerformanceStats {
        val response = client.getResources(token).execute().body()
        checkResponse(response)
        val perf = response
        val cpu = perf?.cpuPercent
        // The RAM and disk triples hold current, max and percent, in that order.
        val ram = Triple(perf?.memCurrent, perf?.memMax, perf?.memPercent)
        val disk = Triple(perf?.diskCurrent, perf?.diskMax, perf?.diskPercent)
        return PerformanceStats(cpu, ram, disk)
    }

    override val maps: List<GameMap>
        get() {
            val response = client.getMaps(token).execute().body()
            checkResponse(response)
            val list = response
            val mapNames = list?.maps
            if (mapNames.isNullOrEmpty()) return emptyList()

            val maps = mutableListOf<GameMap>()
            // With a PlayerLookup resolver each name goes through findPlayer; otherwise the name
            // fills both GameMap fields.
            if (nameResolver is PlayerLookup) {
                for (map in mapNames) {
                    maps += (nameResolver as PlayerLookup).findPlayer(map)
                }
            } else {
                for (map in mapNames) {
                    maps += GameMap(map, map)
                }
            }
            return maps.sortedWith(ServerNameComparator())
        }

    override val status: ServerStatus
        get() {
            val response = fetchStatusCached()
            checkResponse(response)
            val status = response!!.online

            // online equal to 2 means OFFLINE; any other value, null included, reads as ONLINE, so
            // this property never returns null.
            return when {
                status == 2 -> ServerStatus.OFFLINE
                status != null -> ServerStatus.ONLINE
                else -> ServerStatus.ONLINE
            }
        }

    override val rentalData: RentalData
        get() {
            val response = fetchStatusCached()
            checkResponse(response)
            val data = response!!
            // Missing fields become "unknown" or -1; serverDateBlock is multiplied by 1000, so 60
            // becomes 60000, and stays null when absent.
            return RentalData(
                data.serverId ?: "unknown",
                data.serverType ?: "unknown",
                data.serverLocation ?: "unknown",
                data.serverDaysToBlock ?: -1,
                data.serverDateBlock?.let { it.toLong() * 1000 }
            )
        }

    override fun getConsole(): CommandEventSource {
        // The console text is read back after each command, so the sender's own result is unused.
        val sender = StopCommandLambda(this)
        // The reader lambda returns the whole console output, and the sender lambda returns null
        // after sending.
        return CachedCommandHandler(
            StatusLambda(this),
            { sender(it); null }
        )
    }

    /**
     * restart, start and stop each send one request and throw from checkResponse unless the reply
     * status is accepted.
     */
    override fun restart() {
        checkResponse(client.restart(token).execute().body())
    }

    override fun start() {
        checkResponse(client.start(token).execute().body())
    }

    override fun stop() {
        checkResponse(client.stop(token).execute().body())
    }

    override fun fetchState(): Pair<CheckData, List<Any>> {
        if (token.isBlank()) throw InvalidTokenHostingException()

        val status = fetchStatusCached()
        checkResponse(status)
        val addr = status!!.serverAddress?.split(":")
        val ip = addr?.getOrNull(0)?.takeIf { !it.isBlank() }
        val port = addr?.getOrNull(1)?.takeIf { !it.isBlank() }?.toIntOrNull()
        val title = status.data?.hostname
        // A blank RCON value is turned into null.
        val rcon = status.serverRcon?.takeIf { it.isNotBlank() }
        // Only a single matching game is taken, otherwise none
        val installed = GameEngine.values().singleOrNull { it.engineName == status.serverGame }
        val appId = status.data?.appId
        return Pair(CheckData(title, ip, port, rcon, game = installed, appId = appId), emptyList())
    }

    /**
     * The cached record is returned while it is non-null and its expiry is at or after now; a null
     * record is never reused. Example: a fetch at 1000 ms sets expiry 4000, a call at 4000 reuses
     * it, and one at 4001 fetches again.
     */
    fun fetchStatusCached(): ServerData? {
        val status = statusCache
        return if (status?.second != null && status.first >= System.currentTimeMillis()) {
            status.second
        } else {
            val expiry = System.currentTimeMillis() + 3000
            val data = client.getStatus(token).execute().body()
            statusCache = Pair(expiry, data)
            data
        }
    }

    companion object {
        /**
         * A null response throws in requireBody. The accepted status spellings return; "error"
         * with the exact message "token error" throws InvalidTokenHostingException; any other
         * status, null included, throws HostingException with the message or an empty string.
         */
        internal fun checkResponse(response: ApiResponse?) {
            requireBody(response)
            val allowedStatuses = arrayOf("ok", "OK", "ok1", "OK1")
            if (response!!.status in allowedStatuses) return

            if (response.status == "error" && response.message == "token error") throw InvalidTokenHostingException()

            throw HostingException(response.message.orEmpty())
        }
    }

    private class ServerNameComparator : Comparator<GameMap> {
        override fun compare(lhs: GameMap, rhs: GameMap): Int {
            return compareValues(lhs.title, rhs.title)
        }
    }
}
