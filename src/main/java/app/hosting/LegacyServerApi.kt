package app.hosting

import app.addon.CheckData
import app.model.PerformanceStats
import app.server2.ServerStatus
import app.server5.GameMap
import capabilities.LevelChanger
import capabilities.MapsProvider
import capabilities.PerformanceProvider
import capabilities.Restarter
import capabilities.Starter
import capabilities.StatusProvider
import capabilities.Stopper
import gm.j0_2
import gscp.server.moderation.PlayerLookup
import legacymodel.LegacyActionResponse
import legacymodel.LegacyListResponse
import legacymodel.LegacyStatusResponse
import mb.i_2
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import serverpanel.CwServApi
import tk.b0_2
import tk.z_2

internal class LegacyServerApi : HostingSessionBase<LegacyActionResponse>(),
    LevelChanger,
    PerformanceProvider,
    MapsProvider,
    StatusProvider,
    Restarter,
    Starter,
    Stopper {

    private var statusCache: Pair<Long, LegacyStatusResponse?>? = null

    internal val client: CwServApi = CwServApi.api.value

    override fun changeLevel(level: String?) {
        // Escaped so that the name stays a single JSON string value
        val name = level?.replace("\\", "\\\\")?.replace("\"", "\\\"")
        // A level of a"b gives {"name":"a\"b"}; a null level is sent as the text null.
        val body = z_2.a_2.a("{\"name\":\"$name\"}")
        val response = client.uploadMaps(token, body).k()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun getPerformance(): PerformanceStats {
        val status = client.getStatus(token).k().b
        // This hosting reports only percentages, so the absolute RAM and disk values stay null.
        val stats = status?.resources()
        val cpuLoad  = stats?.cpu()?.toFloat()
        val ram = Triple<Long?, Long?, Float?>(null, null, stats?.ram()?.toFloat())
        val rom = Triple<Long?, Long?, Float?>(null, null, stats?.rom()?.toFloat())
        return PerformanceStats(cpuLoad, ram, rom)
    }

    override fun getMaps(): List<GameMap> {
        val response = client.getMaps(token).k()
        // Without a body the error body is parsed as a list; if both are absent, c!! throws.
        val data = response.b ?: i_2().b(response.c!!.a(), LegacyListResponse::class.java)
        val list = data
        val names = list?.maps()
        if (names.isNullOrEmpty()) return emptyList()
        val out = mutableListOf<GameMap>()
        if (nameResolver is PlayerLookup) {
            for (name in names) {
                out += (nameResolver as PlayerLookup).findPlayer(name)
            }
        } else {
            for (name in names) {
                out += GameMap(name, name)
            }
        }
        return out.sortedWith(LegacyNameComparator())
    }

    override fun getStatus(): ServerStatus? {
        val cache = statusCache
        // Refetched when empty, holding null, or older than 3 s; the expiry is taken before the
        // request.
        if (cache?.second == null || cache.first < System.currentTimeMillis()) {
            val expiry = System.currentTimeMillis() + 3000
            val result = client.getStatus(token).k().b
            statusCache = Pair(expiry, result)
        }
        val status = statusCache!!.second
        // "none" gives null, while a null status or any unknown text counts as online.
        return when (status?.status()) {
            "working" -> ServerStatus.ONLINE
            "stopped" -> ServerStatus.OFFLINE
            "restarting" -> ServerStatus.RESTARTING
            "changes" -> ServerStatus.RESTARTING
            "overdue", "blocked" -> ServerStatus.OFFLINE
            "update", "recovery" -> ServerStatus.RESTARTING
            "started" -> ServerStatus.RESTARTING
            "reinstalling", "installing" -> ServerStatus.RESTARTING
            "none" -> null
            else -> ServerStatus.ONLINE
        }
    }

    override fun restart() {
        val response = CwServApi.sendAction(client, token, CwServApi.ServerAction.RESTART).k()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun start() {
        val response = CwServApi.sendAction(client, token, CwServApi.ServerAction.START).k()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun stop() {
        val response = CwServApi.sendAction(client, token, CwServApi.ServerAction.STOP).k()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun fetchState(): Pair<CheckData, List<Any>> {
        if (token.isBlank()) throw InvalidTokenHostingException()

        val check = client.getStatus(token).k()
        // This call skips the status cache; without a body the error body is parsed instead.
        val status = check.b ?: i_2().b(check.c!!.a(), LegacyStatusResponse::class.java)
        checkResponse(status)
        // Unlike ServerApi, a blank host part is kept as "" rather than null.
        val address = status!!.address()?.split(":")
        val ip = address?.getOrNull(0)
        val port = address?.getOrNull(1)?.toIntOrNull()
        return Pair(CheckData(ip = ip, port = port), emptyList())
    }

    companion object {
        internal fun checkResponse(response: LegacyActionResponse?) {
            requireBody(response)
            val code = response!!.code
            // A missing code means success; every present code throws, and 403 means a bad token.
            if (code != null) {
                when (code) {
                    400 -> throw HostingException(response.message.orEmpty())
                    403 -> throw InvalidTokenHostingException()
                    500 -> throw HostingException(response.message.orEmpty())
                    else -> throw HostingException(response.message.orEmpty())
                }
            }
        }

        private fun parseResponse(response: j0_2<b0_2>): LegacyActionResponse? {
            // Surrounding quotes are trimmed, so a body of "" becomes an empty default response
            // that passes checkResponse.
            val plain = response.b?.n()?.trim('"')
            return when {
                response.b == null -> response.c?.let {
                    i_2().b(it.a(), LegacyActionResponse::class.java)
                }
                // A non-empty body is parsed as JSON; no body text at all gives null, which
                // checkResponse rejects.
                !plain.isNullOrEmpty() -> i_2().d(LegacyActionResponse::class.java, plain) as LegacyActionResponse?
                plain != null && plain.isEmpty() -> LegacyActionResponse()
                else -> null
            }
        }
    }

    private class LegacyNameComparator : Comparator<GameMap> {
        override fun compare(lhs: GameMap, rhs: GameMap): Int {
            return compareValues(lhs.title, rhs.title)
        }
    }
}
