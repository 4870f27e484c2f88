/*
 * Drives one rented game server through the hosting's HTTP API: each feature method sends one
 * request, turns an error reply into the same reply type, and passes it to checkResponse, which
 * throws a HostingException subtype on anything but code 200. loadConfig must run first, because
 * every request needs serverId and the session token. The status and rentalData getters share one
 * server-info reply, cached for three seconds. Fetching maps additionally resolves names through
 * nameResolver when it is a PlayerLookup.
 */
package app.hosting

import app.addon.CheckData
import app.model.PerformanceStats
import app.model.RentalData
import app.server2.ServerStatus
import app.server5.GameMap
import app.server5.ServerConfig
import com.google.gson.Gson
import gscp.server.moderation.PlayerLookup
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.BadResponseHostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import serverpanel.VulpeculaApi
import serverstatus.ApiResponse
import serverstatus.MapsResponse
import serverstatus.PlainResponse
import serverstatus.ServerResponse
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Controls a rented game server through the hosting's HTTP API.
 */
class HostingServerClient : HostingSessionBase<ApiResponse<*>>(),
    MapChangeHostingFeature,
    PerformanceHostingFeature,
    MapsListHostingFeature,
    StatusHostingFeature,
    RestartHostingFeature,
    RentalHostingFeature,
    StartHostingFeature,
    StopHostingFeature {
    // Last server info together with the time until which it stays valid
    private var statusCache: Pair<Long, ServerResponse>? = null

    /**
     * Set only by loadConfig; any request made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serverId: String

    private val api = VulpeculaApi.api.value

    /**
     * SimpleDateFormat is not thread-safe, so concurrent rentalData reads share this one instance
     * unguarded.
     */
    private val dateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    }

    /**
     * Only code 200 passes. A 400 whose description is that exact message means a bad key; other
     * 400s and 403, 404, 500, 503 carry the description (or an empty one); any other or missing
     * code is a bad response.
     */
    @Throws(HostingException::class)
    private fun checkResponse(response: ApiResponse<*>?) {
        requireBody(response)
        response!!

        when (response.response?.code) {
            200 -> Unit
            400 -> {
                throw if (response.result?.description == "Неверный ключ api!") InvalidTokenHostingException()
                else HostingException(response.result?.description ?: "")
            }
            403, 404, 500, 503 -> throw HostingException(response.result?.description ?: "")
            else -> throw BadResponseHostingException()
        }
    }

    override fun changeMap(s: String) {
        // A non-2xx reply has no body, so the error body is parsed into the same reply type,
        // letting checkResponse read its code and description.
        val response = api.changeMap(token!!, serverId, s).execute()
            .run {
                this.body() ?: Gson().fromJson(this.errorBody()!!.string(), PlainResponse::class.java)
            }

        checkResponse(response)
    }

    override fun getPerformance(): PerformanceStats {
        val responseStats = api.updateServer(token!!, serverId).execute()
            .run {
                this.body() ?: Gson().fromJson(this.errorBody()!!.string(), ServerResponse::class.java)
            }

        checkResponse(responseStats)

        val config = responseStats.result?.configuration
        val udeations = responseStats.result?.load

        val ram = udeations?.ram?.toFloat()
        val disk = udeations?.disk?.toFloat()

        // Disk capacity is the plan's SSD rate times 1024, while RAM capacity is used as is.
        val maxRam = config?.rateRam?.toFloat()
        val maxDisk = config?.rateSsd?.toFloat()?.times(1024)

        // Load is treated as a percentage of capacity: RAM 50 with rateRam 4096 gives 2048; disk
        // 25 with rateSsd 20 gives 20480 capacity and 5120 used.
        val ramLoad = if (maxRam != null && ram != null) ram / 100 * maxRam else null
        val diskLoad = if (maxDisk != null && disk != null) disk / 100 * maxDisk else null

        val cpuLoad = udeations?.cpu?.toFloat()

        // Each triple holds absolute use, capacity and raw percentage; any of them may be null
        // when the reply lacks a field.
        val ramStats = Triple(
            ramLoad,
            maxRam,
            ram
        )

        val diskStats = Triple(
            diskLoad,
            maxDisk,
            disk
        )

        return PerformanceStats(
            cpuLoad,
            ramStats,
            diskStats
        )
    }

    override val maps: List<GameMap>
        get() {
            val data = api.getMaps(token!!, serverId).execute()
                .run {
                    this.body() ?: Gson().fromJson(this.errorBody()!!.string(), MapsResponse::class.java)
                }

            checkResponse(data)

            val maps = data.result?.maps

            // A null or empty list yields an empty list without touching nameResolver.
            if (maps.isNullOrEmpty()) return listOf()

            val customMaps = mutableListOf<GameMap>()

            if (nameResolver is PlayerLookup) {
                for (map in maps) {
                    // The resolver turns each raw map name into a GameMap.
                    customMaps += (nameResolver as PlayerLookup).findPlayer(map)
                }

            } else {
                for (map in maps) {
                    // Without a resolver, the raw name fills both constructor arguments.
                    customMaps += GameMap(map, map)
                }
            }

            return customMaps.sortedWith(NameComparator())
        }

    private class NameComparator : Comparator<GameMap> {
        override fun compare(o1: GameMap, o2: GameMap): Int {
            // compareValues orders a null title before any non-null one.
            return compareValues(o1.title, o2.title)
        }
    }

    override val status: ServerStatus
        get() {
            val info = getCachedInfo()

            checkResponse(info)

            // Only code 1 means offline; 2, any other code or a missing status all report ONLINE.
            return when(info.result?.status?.code) {
                1 -> ServerStatus.OFFLINE
                2 -> ServerStatus.ONLINE
                else -> ServerStatus.ONLINE
            }
        }

    override fun restart() {
        val response = api.restartServer(token!!, serverId).execute()
            .run {
                this.body() ?: Gson().fromJson(this.errorBody()!!.string(), PlainResponse::class.java)
            }

        checkResponse(response)
    }

    override val rentalData: RentalData
        get() {
            val info = getCachedInfo()

            checkResponse(info)

            // Fields the reply lacks get placeholders: "unknown" for the id, nulls and -1; the end
            // date becomes epoch milliseconds in the JVM's default time zone, and a badly
            // formatted date throws.
            return RentalData(
                info.result?.id ?: "unknown",
                null,
                null,
                -1,
                info.result?.endDate?.let {
                    dateFormat.parse(it)?.time
                }
            )
        }

    override fun start() {
        val response = api.startServer(token!!, serverId).execute()
            .run {
                this.body() ?: Gson().fromJson(this.errorBody()!!.string(), PlainResponse::class.java)
            }

        checkResponse(response)
    }

    override fun stop() {
        val response = api.stopServer(token!!, serverId).execute()
            .run {
                this.body() ?: Gson().fromJson(this.errorBody()!!.string(), PlainResponse::class.java)
            }
        checkResponse(response)
    }

    override fun fetchState(): Pair<CheckData, List<Any>> {
        // Fails early as a bad token when either credential is blank, before any request is sent.
        if (token.isBlank() || serverId.isBlank()) throw InvalidTokenHostingException()

        val responseStats = api.updateServer(token!!, serverId).execute()
            .run {
                this.body() ?: Gson().fromJson(this.errorBody()!!.string(), ServerResponse::class.java)
            }

        checkResponse(responseStats)

        return CheckData(
            title = responseStats.result?.serverName,
        ) to emptyList()
    }

    override fun loadConfig(cfg: ServerConfig) {
        super.loadConfig(cfg)
        // The base class loads its part of the config first; serverId comes from the container id.
        serverId = cfg.hostingContainerId
    }

    private fun getCachedInfo(): ServerResponse {
        // A fresh request is made when nothing is cached or the expiry time has passed; otherwise
        // status and rentalData reuse one reply.
        if (statusCache?.second == null || statusCache!!.first < System.currentTimeMillis()) {
            val timeToCacheTo = System.currentTimeMillis() + 3 * 1000

            val response = api.updateServer(token!!, serverId).execute()
                .run {
                    this.body() ?: Gson().fromJson(this.errorBody()!!.string(), ServerResponse::class.java)
                }

            // The reply is cached unchecked, so an error reply keeps making callers throw until
            // the three seconds run out.
            statusCache = timeToCacheTo to response
        }

        return statusCache!!.second
    }
}
