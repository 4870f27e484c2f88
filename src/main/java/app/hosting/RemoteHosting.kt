/*
 * Drives a rented server through a hosting API, using one token per session for every call.
 * Control, map and performance calls each make one blocking request and validate the body with
 * checkResponse. The status and rentalData properties share a short-lived status cache instead of
 * querying on every read. Console commands go through a throttled path so that consecutive
 * commands are spaced apart. Map names are optionally resolved through nameResolver and then
 * sorted by title.
 */
package app.hosting

import app.addon.CheckData
import serverpanel.MyArenaApi
import app.server5.GameMap
import app.console.CachedCommandHandler
import app.console.CommandEventSource
import app.model.PerformanceStats
import app.model.RentalData
import app.model.server.BaseResponse
import app.model.server.ServerInfo
import app.server2.ServerStatus
import gscp.server.moderation.PlayerLookup
import retrofit2.Call
import retrofit2.Response
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException

class RemoteHosting : HostingSessionBase<BaseResponse>(), MapChangeHostingFeature, StartHostingFeature,
    StopHostingFeature, ConsoleHostingFeature, StatusHostingFeature, RentalHostingFeature, MapsListHostingFeature,
    RestartHostingFeature, PerformanceHostingFeature {

    /**
     * Earliest wall-clock time in milliseconds at which the next throttled request may run; -1
     * lets the first request go at once.
     */
    var nextRequestTime: Long = -1
    val api: MyArenaApi = MyArenaApi.api.value
    /**
     * Holds the expiry time in milliseconds and the last status body, which may be null.
     */
    var statusCache: Pair<Long, ServerInfo?>? = null

    /**
     * Unlike the legacy session, the console gets a StateLambda for this session, and each command
     * runs through syncCommand.
     */
    override fun getConsole(): CommandEventSource = CachedCommandHandler(StateLambda(this), { syncCommand(it) })

    override fun getPerformance(): PerformanceStats {
        val stats = api.getResources(token).execute().body()
        checkResponse(stats)
        // Asserts non-null for the smart cast; checkResponse has already rejected a missing body.
        stats!!
        return PerformanceStats(
            stats.cpuPercent,
            Triple(stats.memCurrent, stats.memMax, stats.memPercent),
            Triple(stats.diskCurrent, stats.diskMax, stats.diskPercent)
        )
    }

    override fun changeMap(map: String) {
        val response = api.changeLevel(token, map).execute().body()
        checkResponse(response)
    }

    override fun start() {
        val response = api.start(token).execute().body()
        checkResponse(response)
    }

    override fun stop() {
        val response = api.stop(token).execute().body()
        checkResponse(response)
    }

    override fun restart() {
        val response = api.restart(token).execute().body()
        checkResponse(response)
    }

    override val maps: List<GameMap>
        get() {
            val info = api.getMaps(token).execute().body()
            checkResponse(info)
            val names = info!!.maps
            if (names.isNullOrEmpty()) return emptyList()
            val lookup = nameResolver
            // When nameResolver is a PlayerLookup, each name is mapped through its findPlayer;
            // otherwise each GameMap is built with the name as both arguments.
            val maps = if (lookup != null && lookup is PlayerLookup) {
                names.map(lookup::findPlayer)
            } else {
                names.map { GameMap(it, it) }
            }
            // The sort uses the title only, so maps with equal titles keep no defined relative
            // order beyond a stable sort.
            return maps.sortedWith(NameComparator())
        }

    override val status: ServerStatus
        get() {
            val status = getCachedStatus()
            checkResponse(status)
            // Only 0 and 2 have their own states; 1 or any other value is reported as ONLINE.
            return when (status.online) {
                0 -> ServerStatus.OFFLINE
                2 -> ServerStatus.RESTARTING
                else -> ServerStatus.ONLINE
            }
        }

    /**
     * Missing text fields become "unknown" and missing days become -1; the block time is
     * multiplied by 1000 as a Long, so 1000 becomes 1000000.
     */
    override val rentalData: RentalData
        get() {
            val status = getCachedStatus()
            checkResponse(status)
            return RentalData(
                status.serverId ?: "unknown",
                status.serverType ?: "unknown",
                status.serverLocation ?: "unknown",
                status.serverDaysToBlock ?: -1,
                status.serverDateBlock?.let { it.toLong() * 1000 }
            )
        }

    // A status response is reused for 3 seconds before it is requested again.
    fun getCachedStatus(): ServerInfo {
        // A missing body throws BadResponseHostingException here and is fetched again next time.
        val status = statusCache
        // An entry is reused while its expiry is at or after now. A fetch at t=1000 expires at
        // 4000, so a read at 4000 reuses it and a read at 4001 refetches.
        if ((status == null || status.second == null || status.first < System.currentTimeMillis())) {
            val newValue = System.currentTimeMillis() + 3000
            val newResponse = api.getStatus(token).execute().body()
            // A null body is still stored with its expiry, but the null check above forces a
            // refetch on the next call.
            statusCache = newResponse.let { newValue to it }
        }
        val info = statusCache!!.second
        requireBody(info)
        return info
    }

    // Keeps at least 100 ms between two throttled requests.
    fun <T> executeThrottledRequest(call: Call<T>): Response<T> {
        val currentTime = System.currentTimeMillis()
        if (nextRequestTime > currentTime) {
            // Example: if the previous request finished at t=500, the gap ends at 600, and a call
            // at 550 sleeps 50 ms.
            Thread.sleep(nextRequestTime - currentTime)
        }
        val response = call.execute()
        // The gap is measured from when the response arrives, not from when the request was sent.
        nextRequestTime = System.currentTimeMillis() + 100
        return response
    }

    private fun syncCommand(command: String): String {
        val response = executeThrottledRequest(api.sendConsoleCommand(token, command)).body()
        checkResponse(response)
        return response!!.message ?: ""
    }

    override fun fetchState(): Pair<CheckData, List<Any>> {
        // A blank token fails at once without a network request.
        if (token.isBlank()) {
            throw InvalidTokenHostingException()
        }
        val serverInfo = api.getStatusV2(token).execute().body()
        checkResponse(serverInfo)
        val data = serverInfo!!.data
        return Pair(
            CheckData(
                title = data?.hostname,
                ip = data?.ip,
                port = data?.port?.toInt(),
                appId = data?.appId
            ), emptyList()
        )
    }

    class NameComparator : Comparator<GameMap> {
        override fun compare(o1: GameMap, o2: GameMap) = compareValues(o1.title, o2.title)
    }

    companion object {
        fun checkResponse(info: BaseResponse?) {
            requireBody(info)
            // "OK" and "OK1" are the only success values. "NO" means the token was rejected, and
            // any other status raises the server's message, or an empty one.
            when (info.status) {
                "OK", "OK1" -> {}
                "NO" -> throw InvalidTokenHostingException()
                else -> throw HostingException(info.message ?: "")
            }
        }
    }
}
