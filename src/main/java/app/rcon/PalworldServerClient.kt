/*
 * Talks to a Palworld server over two channels: an HTTP API built with Retrofit and authenticated
 * by a Basic authorization header, and RCON, with a new connection opened for each command.
 * applyStatus must run first, because it fills the lateinit address, token and password fields and
 * assigns the lazy API client; most other methods read those fields and throw
 * UninitializedPropertyAccessException before it has run. Each API call runs synchronously, goes
 * through checkResponse, which turns HTTP status codes into game exceptions, and only then reads
 * its body. Engine kicks and ID engine bans are sent to POST endpoints with the player's steam id,
 * and every other kind falls back to the interfaces' default implementations.
 */
package app.rcon

import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import serverdata.ChatMessage
import serverdata.CommonInfo
import serverdata.PerformanceInfo
import serverdata.PlayersInfo
import app.server3.UsedAddons
import app.server3.PerformanceStats
import app.server5.Player
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.decrypt
import app.console.RconCommandHandler
import app.serverconfig.ServerShortcuts
import rcon2.RconClient
import gscp.server.moderation.BanRules
import gscp.server.moderation.KickRules
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.SettingsSource
import gscp.server.moderation.StringFilter
import gscp.server.moderation.StringMapSource
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.AuthFailedGameException
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.GameException
import java.nio.charset.StandardCharsets

/**
 * The overrides below change the moderation interfaces' defaults only for the cases the HTTP API
 * can perform, and pass every other case to super.
 */
class PalworldServerClient() : GameImpl(), StringFilter, SettingsSource, StringMapSource, KickRules, BanRules, ProfileSource {
    override fun getProfile(): RconCommandHandler {
        return RconCommandHandler(this)
    }

    /**
     * Metrics and players are fetched separately, so a failure in one call does not stop the other
     * from returning data.
     */
    override fun getInfo(usedAddons: UsedAddons): PlayersData {
        var metrics: PerformanceInfo? = null
        // Any failure, including an HTTP error raised by checkResponse, is swallowed here and
        // leaves metrics null.
        try {
            val response = apiClient.value.fetchMetrics(apiToken).execute()
            checkResponse(response)
            metrics = response.body()
        } catch (e: Exception) {
        }
        val players = try {
            val response = apiClient.value.fetchPlayers(apiToken).execute()
            checkResponse(response)
            // Every "steam_" occurrence is removed, in any case, so "STEAM_7656" becomes "7656"; a
            // null player entry gives the name "unknown" and null fields.
            response.body()?.players?.map { player ->
                Player(
                    name = player?.name ?: "unknown",
                    steamId = player?.userId?.replace("steam_", "", ignoreCase = true),
                    ip = player?.ip,
                    ping = player?.ping?.toInt()
                )
            }
        } catch (e: Exception) {
            // A failed call gives a null list, which differs from the empty list that a successful
            // call with no players returns.
            null
        }
        // -1 marks the maximum and current counts as unknown when metrics failed; the third value
        // is always 0.
        return PlayersData(metrics?.maxPlayers ?: -1, metrics?.playersCount ?: -1, 0, players)
    }

    /**
     * Only STEAM is offered.
     */
    override fun getBanModes(): List<BanRules.BanMode> {
        return platforms
    }

    /**
     * Engine kicks are always allowed because buildKickMessage carries them out itself through the
     * API.
     */
    override fun isKickAllowed(type: KickRules.KickType): Boolean {
        return if (type == KickRules.KickType.ENGINE) true
        else super<KickRules>.isKickAllowed(type)
    }

    override fun getKickTypes(): List<KickRules.KickType> = supportedTypes

    /**
     * For ENGINE the kick is executed right away through POST v1/api/kick, and the result is the
     * raw response body or an empty string; a null steamId makes the !! throw a
     * NullPointerException.
     */
    override fun buildKickMessage(type: KickRules.KickType, player: Player, message: String) =
            if(type == KickRules.KickType.ENGINE) {
                val body = ChatMessage(player.steamId!!, message)
                val response = apiClient.value.kick(apiToken, body).execute()
                checkResponse(response)
                response.body()?.string().orEmpty()
            } else super<KickRules>.buildKickMessage(type, player, message)

    /**
     * Null setting values become empty strings and a null body gives an empty map; unlike getInfo,
     * errors propagate to the caller.
     */
    override fun getStringMap(): Map<String, String> {
        val response = apiClient.value.fetchSettings(apiToken).execute()
        checkResponse(response)
        return response.body()?.mapValues { it.value.orEmpty() } ?: emptyMap()
    }

    /**
     * Only the ID plus ENGINE pair is handled here, matching the branch in buildBanMessage.
     */
    override fun isBanAllowed(mode: BanRules.BanMode, type: BanRules.BanType): Boolean {
        return if(mode == BanRules.BanMode.ID && type == BanRules.BanType.ENGINE) true
        else super<BanRules>.isBanAllowed(mode, type)
    }

    /**
     * STEAM is listed with ENGINE as its only type.
     */
    override fun getBanTypesByMode(): Map<BanRules.BanMode, List<BanRules.BanType>> {
        return platformEngines
    }

    /**
     * Returns false for exactly the ID plus ENGINE pair that isBanAllowed accepts, and defers for
     * every other pair.
     */
    override fun isModeAllowed(mode: BanRules.BanMode, type: BanRules.BanType): Boolean {
        return if(mode == BanRules.BanMode.ID && type == BanRules.BanType.ENGINE) false
        else super<BanRules>.isModeAllowed(mode, type)
    }

    /**
     * For ID plus ENGINE the ban goes through POST v1/api/ban with the steam id and the message;
     * duration is passed on only on the default path.
     */
    override fun buildBanMessage(mode: BanRules.BanMode, type: BanRules.BanType, player: Player, duration: Int, message: String) =
        if(mode == BanRules.BanMode.ID && type == BanRules.BanType.ENGINE) {
            val body = ChatMessage(player.steamId!!, message)
            val response = apiClient.value.ban(apiToken, body).execute()
            checkResponse(response)
            response.body()?.string().orEmpty()
        } else super<BanRules>.buildBanMessage(mode, type, player, duration, message)

    /**
     * When a password is set, ShowPlayers is also run over RCON, so an RCON failure raises an
     * exception here; the command's output is discarded.
     */
    override fun readStatus(): Pair<CheckData, List<Any>> {
        val response = apiClient.value.fetchInfo(apiToken).execute()
        checkResponse(response)
        if (!rconPassword.isEmpty()) filter("ShowPlayers")
        return Pair(CheckData(title = response.body()?.serverName), emptyList<Any>())
    }

    /**
     * Each RCON client is closed inside filter, and this class holds no other open connection.
     */
    override fun disconnect() {

    }

    /**
     * With no password this returns false without probing; otherwise the first call runs
     * ShowPlayers and stores the outcome, and later calls return the stored value, which
     * applyStatus does not reset.
     */
    override fun isActive(): Boolean {
        if (rconPassword.isEmpty()) return false
        return playersCommandSupported
                ?: try {
                    filter("ShowPlayers")
                    playersCommandSupported = true
                    true
                } catch (e: Exception) {
                    playersCommandSupported = false
                    false
                }
    }

    /**
     * The password is sent as UTF-8 bytes, and the client is closed in finally even when execute
     * throws.
     */
    override fun filter(command: String): String {
        val client = RconClient(rconAddress.first, rconAddress.second, rconPassword.toByteArray())
        try {
            return client.execute(command)
        } finally {
            client.close()
        }
    }

    /**
     * ping is the time the synchronous info request took in milliseconds, for example a start at
     * 1000 and an end at 1042 gives 42.
     */
    override fun getAction(): CommonData {
        val stateTime = System.currentTimeMillis()
        val response = apiClient.value.fetchInfo(apiToken).execute()
        val time = System.currentTimeMillis() - stateTime
        checkResponse(response)
        return CommonData(
                ip = apiAddress.first,
                port = apiAddress.second,
                title = response.body()?.serverName ?: "unknown",
                game = "Palworld",
                gameName = response.body()?.version ?: "Palworld",
                map = "Palworld",
                isProtected = null,
                isPrivate = null,
                os = null,
                version = response.body()?.description,
                ping = time.toInt(),
                tempToken = null
        )
    }

    override fun applyStatus(cfg: ServerConfig) {
        // getValue throws NoSuchElementException if cfg has no WEB address or port.
        apiAddress = Pair(cfg.ips.getValue(ServerConfig.AddressSource.WEB), cfg.ports.getValue(ServerConfig.PortSource.WEB))
        // HTTP Basic header: login, a colon and the decrypted password, encoded as ISO-8859-1 and
        // then Base64 without line breaks, so login "a" with password "b" gives "Basic YTpi".
        apiToken = "Basic " + android.util.Base64.encodeToString("${cfg.webLogin}:${cfg.webPass.decrypt(ServerShortcuts.webPassKey.value)}".toByteArray(StandardCharsets.ISO_8859_1), android.util.Base64.NO_WRAP)
        val address = apiAddress.first + ":" + apiAddress.second
        // A new lazy is assigned on every call, so the Retrofit client is rebuilt on first use
        // after each config change, always over plain http.
        apiClient = lazy { Retrofit.Builder().baseUrl("http://$address/").addConverterFactory(GsonConverterFactory.create()).build().create(PalworldApi::class.java) }

        // RCON uses the MAIN address with the RCON port, separate from the web endpoint.
        rconAddress = Pair(cfg.ips.getValue(ServerConfig.AddressSource.MAIN), cfg.ports.getValue(ServerConfig.PortSource.RCON))
        rconPassword = cfg.rconPassDecrypted
    }

    /**
     * Uptime is divided by 60 with whole-number division, so 3599 becomes 59; a null body gives
     * null for both values.
     */
    override fun getSettings() =
            apiClient.value.fetchMetrics(apiToken).execute().also(::checkResponse).body().let {
                PerformanceStats(fps = it?.fps?.toFloat(), uptime = it?.uptime?.toLong()?.div(60))
            }

    interface PalworldApi {
        @GET("v1/api/info")
        fun fetchInfo(@Header("Authorization") token: String): Call<CommonInfo>

        @GET("v1/api/metrics")
        fun fetchMetrics(@Header("Authorization") token: String): Call<PerformanceInfo>

        @GET("v1/api/settings")
        fun fetchSettings(@Header("Authorization") token: String): Call<Map<String, String?>?>

        @GET("v1/api/players")
        fun fetchPlayers(@Header("Authorization") token: String): Call<PlayersInfo?>

        @POST("v1/api/ban")
        fun ban(@Header("Authorization") token: String, @Body body: ChatMessage): Call<ResponseBody?>

        @POST("v1/api/kick")
        fun kick(@Header("Authorization") token: String, @Body body: ChatMessage): Call<ResponseBody?>
    }

    /**
     * Only 200 passes; 401 becomes AuthFailedGameException, and every other code, 201 and 204
     * included, becomes a GameException with the HTTP reason phrase.
     */
    private fun checkResponse(response: Response<*>) {
        if (response.raw().code == 200) return
        if (response.raw().code == 400) throw GameException(response.raw().message ?: "")
        if (response.raw().code == 401) throw AuthFailedGameException()
        throw GameException(response.raw().message ?: "")
    }

    /**
     * Reading value builds the client once for each assignment made in applyStatus.
     */
    private lateinit var apiClient: Lazy<PalworldApi>

    private lateinit var apiAddress: Pair<String, Int>

    private lateinit var apiToken: String

    private lateinit var rconAddress: Pair<String, Int>

    private lateinit var rconPassword: String

    /**
     * null means ShowPlayers support has not been probed yet; only isActive sets it.
     */
    private var playersCommandSupported: Boolean? = null

    private val supportedTypes = listOf(KickRules.KickType.ENGINE)
    private val platforms = listOf(BanRules.BanMode.STEAM)

    private val platformEngines = mapOf(
            BanRules.BanMode.STEAM to listOf(BanRules.BanType.ENGINE)
    )
}
