/*
 * Adapts a hosting panel to the hosting feature interfaces: each call sends a synchronous request
 * through client with the session token and turns the reply into the app's own types. Map change,
 * restart, start and stop share one path, where parseResponse builds a LegacyActionResponse from
 * the body or error body and checkResponse throws on any code. Status replies are kept in
 * statusCache for three seconds so that repeated reads share one request.
 */
package app.hosting

import app.addon.CheckData
import app.model.PerformanceStats
import app.server2.ServerStatus
import app.server5.GameMap
import com.google.gson.Gson
import gscp.server.moderation.PlayerLookup
import legacymodel.LegacyActionResponse
import legacymodel.LegacyListResponse
import legacymodel.LegacyStatusResponse
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import serverpanel.CwServApi
import serverpanel.CwServApi.Companion.sendServerAction

internal class LegacyServerApi : HostingSessionBase<LegacyActionResponse>(),
    MapChangeHostingFeature,
    PerformanceHostingFeature,
    MapsListHostingFeature,
    StatusHostingFeature,
    RestartHostingFeature,
    StartHostingFeature,
    StopHostingFeature {

    /**
     * Expiry time in milliseconds paired with the last status body; a null body is never reused,
     * so it is fetched again on the next read.
     */
    private var statusCache: Pair<Long, LegacyStatusResponse?>? = null

    internal val client: CwServApi = CwServApi.api.value

    override fun changeMap(map: String) {
        // Escaped so that the name stays a single JSON string value
        val name = map.replace("\\", "\\\\").replace("\"", "\\\"")
        // A map of a"b gives {"name":"a\"b"}.
        val body = "{\"name\":\"$name\"}".toRequestBody()
        val response = client.uploadMaps(token, body).execute()
        // Parsed from the body or, when that is absent, from the error body, so a rejected
        // request's reply is checked too.
        val data = parseResponse(response)
        checkResponse(data)
    }

    /**
     * Unlike the action calls, no checkResponse runs here; a missing body or missing resources
     * leave the values null. Only the third slot of the RAM and ROM triples is filled, and the
     * first two stay null.
     */
    override fun getPerformance(): PerformanceStats {
        val status = client.getStatus(token).execute().body()
        val stats = status?.resources()
        val cpuLoad  = stats?.cpu()?.toFloat()
        val ram = Triple<Float?, Float?, Float?>(null, null, stats?.ram()?.toFloat())
        val rom = Triple<Float?, Float?, Float?>(null, null, stats?.rom()?.toFloat())
        return PerformanceStats(cpuLoad, ram, rom)
    }

    override val maps: List<GameMap>
        get() {
            val response = client.getMaps(token).execute()
            // Without a body the error body is parsed as a list; if both are absent, errorBody()!! throws.
            val data = response.body() ?: Gson().fromJson(response.errorBody()!!.charStream(), LegacyListResponse::class.java)
            val list = data
            val names = list?.maps()
            if (names.isNullOrEmpty()) return emptyList()
            val out = mutableListOf<GameMap>()
            // With a PlayerLookup resolver each name goes through findPlayer; otherwise the name
            // fills both GameMap fields.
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

    override val status: ServerStatus?
        get() {
            val cache = statusCache
            // Refetches when no body is cached or its expiry has passed. Example: a fetch at 1000
            // ms sets expiry 4000, a read at 4000 reuses the cache, and a read at 4001 fetches
            // again.
            if (cache?.second == null || cache.first < System.currentTimeMillis()) {
                val expiry = System.currentTimeMillis() + 3000
                val result = client.getStatus(token).execute().body()
                statusCache = Pair(expiry, result)
            }
            val status = statusCache!!.second
            // Unknown status strings, and a missing body or status, fall to else and read as
            // ONLINE; only "none" gives null. Transitional states such as installing or update all
            // map to RESTARTING.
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

    /**
     * restart, start and stop differ only in the ServerAction sent; each throws from checkResponse
     * when the reply carries a code.
     */
    override fun restart() {
        val response = client.sendServerAction(token, CwServApi.ServerAction.RESTART).execute()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun start() {
        val response = client.sendServerAction(token, CwServApi.ServerAction.START).execute()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun stop() {
        val response = client.sendServerAction(token, CwServApi.ServerAction.STOP).execute()
        val data = parseResponse(response)
        checkResponse(data)
    }

    override fun fetchState(): Pair<CheckData, List<Any>> {
        // A blank token fails before any request is sent.
        if (token.isBlank()) throw InvalidTokenHostingException()

        val check = client.getStatus(token).execute()
        val status = check.body() ?: Gson().fromJson(check.errorBody()!!.charStream(), LegacyStatusResponse::class.java)
        checkResponse(status)
        val address = status!!.address()?.split(":")
        val ip = address?.getOrNull(0)
        val port = address?.getOrNull(1)?.toIntOrNull()
        return Pair(CheckData(ip = ip, port = port), emptyList())
    }

    companion object {
        /**
         * Passes only a non-null response whose code is null; any code throws, 403 as
         * InvalidTokenHostingException and every other value as HostingException carrying the
         * message or an empty string.
         */
        internal fun checkResponse(response: LegacyActionResponse?) {
            requireBody(response)
            val code = response!!.code
            if (code != null) {
                when (code) {
                    400 -> throw HostingException(response.message.orEmpty())
                    403 -> throw InvalidTokenHostingException()
                    500 -> throw HostingException(response.message.orEmpty())
                    else -> throw HostingException(response.message.orEmpty())
                }
            }
        }

        /**
         * plain holds the body text with surrounding quotes trimmed. With no body, the error body
         * is parsed, or null results if that is absent too. Non-empty text is parsed as JSON;
         * empty text, such as a body of just two quote marks, gives a default
         * LegacyActionResponse.
         */
        private fun parseResponse(response: Response<ResponseBody>): LegacyActionResponse? {
            val body = response.body()
            val plain = body?.string()?.trim('"')
            return when {
                body == null -> response.errorBody()?.let {
                    Gson().fromJson(it.charStream(), LegacyActionResponse::class.java)
                }
                !plain.isNullOrEmpty() -> Gson().fromJson(plain, LegacyActionResponse::class.java)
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
