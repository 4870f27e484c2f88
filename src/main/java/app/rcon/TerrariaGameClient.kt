/*
 * Connects to a Terraria server's REST API through a Retrofit interface that applyStatus builds
 * lazily from the configured web address, login, password and stored token. applyStatus must run
 * before any other call, because every lateinit field it sets is read elsewhere and reading one
 * unset throws. getAction fetches the server status into commonInfo, which getInfo later reads.
 * readStatus and refreshToken check the token and create a new one when it has been rejected.
 * Console commands for player lookup, kick, ban, mute and command discovery all go through filter,
 * which sends a raw command with the token and returns the cleaned output.
 */
package app.rcon

import app.addon.CheckData
import app.addon.CommonData
import app.addon.PlayersData
import gscp.server.moderation.BanRules
import gscp.server.moderation.KickRules
import gscp.server.moderation.MuteRules
import gscp.server.moderation.ProfileSource
import gscp.server.moderation.StringFilter
import gscp.server.moderation.StringMapSource
import app.console.RconCommandHandler
import app.server3.UsedAddons
import app.server5.Player
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.decrypt
import app.server5.ServerConfig.AddressSource
import app.server5.ServerConfig.PortSource
import app.serverapi.BaseResponse
import app.serverapi.ConsoleOutputResponse
import app.serverapi.NewTokenResponse
import app.serverapi.PlayersInfoResponse
import app.serverapi.ServerInfoResponse
import app.serverapi.TokenStatusResponse
import app.serverconfig.ServerShortcuts
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import ru.renrilin.gscp.mvvm.model.server.games.exceptions.AuthFailedGameException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Terraria server client working through the server's REST API.
 *
 * Authentication uses a token: it is created from the web login and password
 * and passed to the other endpoints as the `token` query parameter.
 */
class TerrariaGameClient : GameImpl(), StringFilter, StringMapSource,
    KickRules, BanRules, MuteRules,
    ProfileSource {
    
    private lateinit var address: Pair<String, Int>
    private lateinit var login: String
    private lateinit var password: String
    private lateinit var token: String
    private lateinit var client: Lazy<ServerApi>
    private lateinit var commonInfo: ServerInfoResponse
    
    // Strips color tags and square brackets from console output
    private val tagPattern by lazy { "(c/.{6}:|\\[|])".toRegex() }
    
    override fun getProfile() = RconCommandHandler(this)
    
    /**
     * Players is null when there is no token and an empty list if any request fails. Each listed
     * player's nickname, or else username, costs one extra accountinfo command in parsePlayer. The
     * counts come from commonInfo, so getAction must have run first.
     */
    override fun getInfo(addons: UsedAddons): PlayersData {
        return PlayersData(
            players = if (token.isNotEmpty()) try {
                buildList {
                    val response = client.value.listPlayers(token).execute().body()
                    response?.players?.forEach { player ->
                        val name = player?.nickname ?: player?.username
                        name?.let { add(parsePlayer(it)) }
                    }
                }
            } catch (e: Exception) {
                emptyList()
            } else null,
            maxPlayers = commonInfo.maxPlayers ?: 0,
            playersCount = commonInfo.playerCount ?: 0,
            botsCount = 0
        )
    }
    
    override fun getBanModes() = listOf(BanRules.BanMode.NAME)
    
    override fun getBanTypesByMode() = mapOf(
        BanRules.BanMode.NAME to listOf(BanRules.BanType.ENGINE)
    )
    override fun getKickTypes() = listOf(KickRules.KickType.ENGINE)
    override fun getMuteModes() = listOf(MuteRules.MuteMode.CHAT)
    override fun getMuteTypesByMode() = mapOf(
        MuteRules.MuteMode.CHAT to listOf(MuteRules.MuteType.ENGINE)
    )
    
    /**
     * Chat mute by engine command is reported as supported; every other combination is left to the
     * superclass.
     */
    override fun isMuteSupported(mode: MuteRules.MuteMode, action: MuteRules.MuteType): Boolean {
        return when (mode) {
            MuteRules.MuteMode.CHAT -> when (action) {
                MuteRules.MuteType.ENGINE -> true
                else -> super.isMuteSupported(mode, action)
            }
            else -> super.isMuteSupported(mode, action)
        }
    }
    
    /**
     * The chat/engine pair answers false here even though isMuteSupported reports it as supported;
     * other pairs defer to the superclass.
     */
    override fun canMute(mode: MuteRules.MuteMode, action: MuteRules.MuteType): Boolean {
        return when (mode) {
            MuteRules.MuteMode.CHAT -> when (action) {
                MuteRules.MuteType.ENGINE -> false
                else -> super.canMute(mode, action)
            }
            else -> super.canMute(mode, action)
        }
    }
    
    /**
     * Both NAME and ID modes accept engine bans here, although getBanModes offers only NAME.
     */
    override fun isBanAllowed(mode: BanRules.BanMode, action: BanRules.BanType): Boolean {
        return when (mode) {
            BanRules.BanMode.NAME, BanRules.BanMode.ID -> when (action) {
                BanRules.BanType.ENGINE -> true
                else -> super.isBanAllowed(mode, action)
            }
            else -> super.isBanAllowed(mode, action)
        }
    }
    
    override fun isModeAllowed(mode: BanRules.BanMode, action: BanRules.BanType): Boolean {
        return when (mode) {
            BanRules.BanMode.NAME, BanRules.BanMode.ID -> when (action) {
                BanRules.BanType.ENGINE -> false
                else -> super.isModeAllowed(mode, action)
            }
            else -> super.isModeAllowed(mode, action)
        }
    }
    
    override fun isKickAllowed(action: KickRules.KickType): Boolean {
        return when (action) {
            KickRules.KickType.ENGINE -> true
            else -> super.isKickAllowed(action)
        }
    }
    
    /**
     * The status request needs no token. Credentials are checked only when a login or password is
     * set. A stored token is kept unless tokenTest gives no body or INVALID_TOKEN, and then a new
     * token is created. webToken is therefore non-empty only when a new token was issued here. The
     * local token shadows the field, so the field itself is not updated. A failed creation throws
     * AuthFailedGameException with the server's error text, or an empty one.
     */
    override fun readStatus(): Pair<CheckData, List<Any>?> {
        val info = client.value.getServerStatus().execute().body()
        var token = ""
        if (login.isNotEmpty() || password.isNotEmpty()) {
            var resp: BaseResponse? = if (this.token.isNotEmpty()) client.value.tokenTest(this.token).execute().body() else null
            if (resp == null || resp.statusCode == BaseResponse.StatusCode.INVALID_TOKEN) {
                resp = client.value.createToken(login, password).execute().body()
                if (resp?.statusCode == BaseResponse.StatusCode.OK)
                    token = (resp as NewTokenResponse).token ?: ""
                else
                    throw AuthFailedGameException((resp as NewTokenResponse?)?.error ?: "")
            }
        }
        return CheckData(
            title = info?.name,
            webToken = token
        ) to emptyList()
    }
    
    /**
     * No connection is held open; each request is a separate HTTP call, so there is nothing to
     * close.
     */
    override fun disconnect() {}
    
    /**
     * getValue throws NoSuchElementException if the WEB address or port is missing. The password
     * and token are stored encrypted and are decrypted with their own keys. Wrapping the provider
     * in lazy means no client exists until the first request, built for a base of the form
     * "host:port".
     */
    override fun applyStatus(cfg: ServerConfig) {
        address = cfg.ips.getValue(AddressSource.WEB) to cfg.ports.getValue(PortSource.WEB)
        login = cfg.webLogin
        password = cfg.webPass.decrypt(ServerShortcuts.webPassKey.value)
        token = cfg.webToken.decrypt(ServerShortcuts.webTokenKey.value)
        client = lazy(RemoteApiProvider("${address.first}:${address.second}"))
    }
    
    /**
     * Returns a new token only when the current one is rejected, either by an INVALID_TOKEN status
     * or by HTTP 403; in every other case it returns null. A failed creation leaves the field
     * empty, which makes isActive false. Exceptions are swallowed, so a network error keeps the
     * old token and returns null.
     */
    private fun refreshToken(): String? {
        if (token.isNotEmpty()) {
            try {
                val resp = client.value.tokenTest(token).execute()
                if ((resp.body())?.statusCode == BaseResponse.StatusCode.INVALID_TOKEN
                    || resp.code() == 403
                ) {
                    val newToken = client.value.createToken(login, password).execute().body()?.token
                    token = newToken ?: ""
                    return newToken
                }
            } catch (e: Exception) {}
        }
        return null
    }
    
    /**
     * Reads accountinfo output, expecting the last login on the first line and the IP on the
     * third. If the command throws, a Player with only the name is returned.
     */
    private fun parsePlayer(nick: String): Player {
        val res = try {
            filter("accountinfo $nick").split("\n")
        } catch (e: Exception) {
            return Player(nick)
        }
        // A suffix after "UTC+" is whole hours. For "3", 3·3600000 ms is formatted in UTC as
        // "03:00", giving a text ending "GMT+03:00" that the z pattern can parse. Without "UTC+",
        // the raw text is parsed as it stands.
        val firstLog = res[0].split("last login occured").last().trimEnd('.').trim().split("UTC+")
        val firstLogTime = if (firstLog.size>=2)
            SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(firstLog[1].toLong()*60*60*1000)).let {
                "${firstLog[0]}GMT+$it"
            }
        else res[0].split("last login occured").last().trimEnd('.').trim()
        // A text that does not match the pattern leaves idle null, so duration, the seconds since
        // last login, is null too.
        val idle = try {
            SimpleDateFormat("dd.MM.yyyy HH:mm z", Locale.US).parse(firstLogTime)?.time
        } catch(e: ParseException) {
            null
        }
        // ip is null when the output has fewer than three lines.
        val ip = res.getOrNull(2)?.split("last known IP is")?.last()?.trimEnd('.')?.trim()
        return Player(
            name = nick,
            ip = ip,
            duration = if (idle != null) ((System.currentTimeMillis() - idle) / 1000).toFloat() else null,
        )
    }
    
    /**
     * Ping is the round trip of the status request in milliseconds. The !! throws if the body is
     * empty. The stored commonInfo feeds getInfo. tempToken carries a token only when refreshToken
     * just replaced it.
     */
    override fun getAction(): CommonData {
        val start = System.currentTimeMillis()
        commonInfo = client.value.getServerStatus().execute().body()!!
        val ping = (System.currentTimeMillis() - start).toInt()
        return CommonData(
            ip = address.first,
            port = commonInfo.port ?: address.second,
            title = commonInfo.name ?: "unknown",
            game = "Terraria",
            gameName = "Terraria",
            map = commonInfo.world ?: "",
            isProtected = null,
            isPrivate = commonInfo.serverPassword,
            os = null,
            version = commonInfo.serverVersion,
            ping = ping,
            tempToken = refreshToken()
        )
    }
    
    /**
     * The token is refreshed first so filter uses a valid one. The command is actually sent, and
     * the method returns the server's cleaned output. Quoting lets names contain spaces.
     */
    override fun buildKickMessage(type: KickRules.KickType, player: Player, reason: String): String {
        refreshToken()
        return when (type) {
            // /kick <nickname> [reason]
            KickRules.KickType.ENGINE -> "kick \"${player.name}\" $reason"
            else -> super.buildKickMessage(type, player, reason)
        }.let(::filter)
    }
    /**
     * The command has no duration; the name and reason are quoted and sent through filter like
     * kick.
     */
    override fun buildBanMessage(mode: BanRules.BanMode, action: BanRules.BanType, player: Player, duration: Int, reason: String): String {
        refreshToken()
        return when (mode) {
            BanRules.BanMode.NAME ->
                when (action) {
                    BanRules.BanType.ENGINE -> "ban add \"${player.name}\" \"$reason\""
                    else -> super.buildBanMessage(mode, action, player, duration, reason)
                }
            else -> super.buildBanMessage(mode, action, player, duration, reason)
        }.let(::filter)
    }
    
    /**
     * Sent through filter like kick and ban, with duration unused.
     */
    override fun buildMuteMessage(mode: MuteRules.MuteMode, action: MuteRules.MuteType, player: Player, duration: Int, reason: String): String {
        refreshToken()
        return when (mode) {
            MuteRules.MuteMode.CHAT ->
                when (action) {
                    MuteRules.MuteType.ENGINE -> "mute ${player.name} $reason"
                    else -> super.buildMuteMessage(mode, action, player, duration, reason)
                }
            else -> super.buildMuteMessage(mode, action, player, duration, reason)
        }.let(::filter)
    }
    
    /**
     * Returns an empty map when there is no token after the refresh.
     */
    override fun getStringMap(): Map<String, String> {
        val map = mutableMapOf<String, String>()
        
        refreshToken()
        if (!isActive()) return map
        
        val cmds = mutableListOf<String>()
        var commands: List<String>
        var page = 0
        
        // Pages are fetched while the last line starts with "Type /help ". For example, a page 1
        // ending "Type /help 2 for more." triggers a request for page 2. A failed request yields
        // an empty list and ends the loop.
        do {
            page++
            commands = try {
                filter("help $page").trim().split("\n")
            } catch (e: Exception) {
                listOf()
            }
            cmds.addAll(commands)
        } while (commands.lastOrNull()?.startsWith("Type /help ") == true)
        
        // Header and footer lines are dropped, and comma lists are split. Each name is trimmed and
        // has its leading slashes removed, so "/kick" becomes key "kick" with value "cmd".
        // Duplicates collapse into one key.
        cmds.flatMap {
            if (!it.startsWith("Commands (") && !it.startsWith("Type /help ")) it.trimEnd(',').split(",") else listOf()
        }.forEach {
            if (it.isNotBlank()) map[it.trim().trimStart('/')] = "cmd"
        }
        return map
    }
    
    /**
     * Exactly one leading slash is sent: both "kick" and "//kick" become "/kick". Output lines are
     * joined with newlines and tags are stripped, so "[c/FF0000:Hi]" becomes "Hi". The !! calls
     * throw when the body or its response is null, and callers such as parsePlayer catch that.
     */
    override fun filter(command: String) = client.value.rawCommand(token, "/${command.trimStart('/')}").execute()
        .body()!!.response!!.joinToString("\n")
        .replace(tagPattern, "")
    
    override fun isActive() = token.isNotEmpty()
    
    /**
     * The token goes as a query parameter, and createToken sends the login and password in the
     * query string. The status endpoint needs no token.
     */
    interface ServerApi {
        
        @GET("v2/token/create")
        fun createToken(
            @Query("username") login: String,
            @Query("password") password: String
        ): Call<NewTokenResponse>
        
        @GET("v2/server/status") // v2 API
        fun getServerStatus(): Call<ServerInfoResponse>
        
        @GET("v2/players/list") // v2 API
        fun listPlayers(@Query("token") token: String): Call<PlayersInfoResponse>
        
        @GET("v3/server/rawcmd") // v3 API
        fun rawCommand(@Query("token") token: String, @Query("cmd") command: String): Call<ConsoleOutputResponse>
        
        @GET("tokentest")
        fun tokenTest(
            @Query("token") token: String
        ): Call<TokenStatusResponse>
    }
}
