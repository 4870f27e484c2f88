/*
 * Drives one server on a hosting panel through a Retrofit client: it reads stats, status and
 * console text, sends commands, and starts, stops or kills the server. loadConfig must run first,
 * since it fills the lateinit fields and sets up the lazily built API client that every other call
 * and the nested token authorizer use. Each response passes through checkResponse, which turns
 * error bodies and failed HTTP codes into hosting exceptions. fetchState finds the server id from
 * the configured name when no id is stored, and console traffic shares a 100 ms throttle kept in
 * nextRequestTime.
 */
package app.hosting

import app.addon.CheckData
import app.console.CachedCommandHandler
import app.console.CommandEventSource
import daemon.DeviceStatusDto
import consent.IpLookup
import app.model.PerformanceStats
import app.serverconfig.ServerShortcuts
import serverpanel.DaemonApi
import app.server2.HostingPanel
import app.server2.ServerStatus
import app.server5.ServerConfig
import app.server5.ServerConfig.Companion.decrypt
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.context.GlobalContext
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.BadResponseHostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException

class ServerSession : HostingSessionBase<Response<out DeviceStatusDto?>>(), PerformanceHostingFeature, StatusHostingFeature,
    ConsoleHostingFeature, StartHostingFeature, ForceStopHostingFeature, StopHostingFeature {
    /**
     * Built on the first access of value, so the Retrofit client and its Koin lookup happen on the
     * first API call, not inside loadConfig.
     */
    private lateinit var apiClient: Lazy<DaemonApi>

    /**
     * Supplies the Authorization value for every request; its own token request calls back into
     * apiClient.
     */
    private lateinit var oAuthData: TokenAuthorizer

    /**
     * Starts as the configured container id; fetchState replaces it with the id it finds by name
     * when this is empty.
     */
    private lateinit var serverId: String
    
    private lateinit var serverName: String
    
    /**
     * The configured main port, matched against each listed entry's port in fetchState; -1 until
     * loadConfig runs.
     */
    private var serverIndex: Int = -1
    
    /**
     * Earliest time in ms for the next throttled request; -1 means the first throttled call never
     * waits.
     */
    private var nextRequestTime: Long = -1

    override fun getPerformance(): PerformanceStats {
        val response = apiClient.value.getStats(oAuthData.getCachedToken(), serverId).execute()
        checkResponse(response)

        val stats = response.body()
        // Memory is divided by 976.56 and placed in the first slot of the triple, and the other
        // two slots stay null; a missing body gives null for both cpu and memory.
        return PerformanceStats(
            stats?.cpu,
            Triple<Float?, Float?, Float?>(stats?.memory?.div(976.56f), null, null),
        )
    }

    override val status: ServerStatus?
        get() {
            val response = apiClient.value.getStatus(
                oAuthData.getCachedToken(),
                serverId
            ).execute()
            checkResponse(response)

            // A missing body or a missing online flag yields null rather than a status.
            return when (response.body()?.online) {
                true -> ServerStatus.ONLINE
                false -> ServerStatus.OFFLINE
                null -> null
            }
        }

    override
    fun getConsole(): CommandEventSource {
        // Console reads and command sends both go through the throttle; a body without content
        // reads as an empty string. The console is read back after each command.
        return CachedCommandHandler({
            val response = executeThrottled(this, apiClient.value.getConsole(this.oAuthData.getCachedToken(), this.serverId))
            checkResponse(response)

            response.body()?.content ?: ""
        }, { cmd ->
            checkResponse(this.executeThrottled(this, apiClient.value.sendConsoleCommand(
                this.oAuthData.getCachedToken(),
                this.serverId,
                cmd.toRequestBody()
            )))
            // The send lambda yields nothing of its own; console text comes only from the read
            // lambda.
            null
        })
    }

    override
    fun fetchState(): Pair<CheckData, List<Any>> {
        // Empty credentials skip every lookup and end in InvalidTokenHostingException at the
        // bottom.
        if (oAuthData.baseUrl.isNotEmpty() && oAuthData.clientId
                .isNotEmpty()
        ) {
            // With a stored id only the name is refreshed, and no id is returned, so the caller
            // keeps the one it has.
            if (serverId.isNotEmpty()) {
                val response = apiClient.value.getServer(
                    oAuthData.getCachedToken(),
                    serverId
                ).execute()
                checkResponse(response)
                return CheckData(containerName = response.body()?.server?.name) to emptyList()
            }
            // Without an id or a name there is nothing to look up, which is reported as an invalid
            // token.
            if (serverName.isEmpty()) {
                throw InvalidTokenHostingException()
            }
            val response =
                apiClient.value.createServer(oAuthData.getCachedToken(), serverName, 5)
                    .execute()
            // Code 403 is checked before checkResponse so that it gives the permission message
            // instead of a generic failure.
            if (response.raw().code == 0x193) {
                throw HostingException("Account does not have the required permissions")
            }
            checkResponse(response)
            val l = response.body()?.servers ?: throw HostingException("Server not found")
            // Prefer the entry on the configured main port, otherwise take the first one
            var data = l.find { entry -> entry?.port == serverIndex }
            // Example: with serverIndex 25565 and entries on ports 25566 and 25565, the second
            // entry is chosen; with no match the first entry is taken, and an empty list throws.
            if (data == null) {
                data = l.firstOrNull() ?: throw HostingException(
                    "Server not found"
                )
            }
            // The id is returned so the caller can keep it and skip the name lookup next time.
            // This session's own calls (status, stop, start) take it from here on.
            data.id?.let { serverId = it }
            return CheckData(containerId = data.id, containerName = data.name) to emptyList()
        }
        throw InvalidTokenHostingException()
    }

    override
    fun start() {
        // start and stop pass the same third argument of 1000, which killServer does not take.
        checkResponse(apiClient.value.startServer(
            oAuthData.getCachedToken(),
            serverId,
            1000
        ).execute()
        )
    }

    override
    fun forceStop() {
        checkResponse(apiClient.value.killServer(oAuthData.getCachedToken(), serverId)
            .execute())
    }

    override
    fun stop() {
        checkResponse(apiClient.value.stopServer(oAuthData.getCachedToken(), serverId, 1000)
            .execute())
    }

    override
    fun loadConfig(cfg: ServerConfig) {
        apiClient = lazy {
            val address: String = cfg.ips.getValue(ServerConfig.AddressSource.API)
            val builder: Retrofit.Builder = Retrofit.Builder()
            builder.baseUrl(
                if (address.trim().startsWith("http")) "${address.trimEnd('/')}/"
                else "http://${address.trimEnd('/')}/"
            )

            // A user agent for this panel from the IpLookup header map wins; otherwise the shared
            // default is sent.
            val userAgent = GlobalContext.get().get<IpLookup>()
                .requestHeaders[HostingPanel.PUFFER.userAgentApiKey] ?: ServerShortcuts.USER_AGENT
            val interceptor: UserAgentInterceptor = UserAgentInterceptor(userAgent)
            val okhttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            okhttpBuilder.interceptors().add(interceptor)
            builder.client(okhttpBuilder.build())
            builder.addConverterFactory(GsonConverterFactory.create())

            builder.build().create(DaemonApi::class.java)
        }
        // The authorizer's baseUrl and clientId receive the decrypted OAuth id and secret, which
        // fetchTokenWithExpiry sends as client credentials.
        oAuthData = TokenAuthorizer(
            cfg.hostingOAuthId.decrypt(ServerShortcuts.oauthIdKey.value),
            cfg.hostingOAuthSecret.decrypt(ServerShortcuts.oauthSecretKey.value)
        )
        serverIndex = cfg.ports.getValue(ServerConfig.PortSource.MAIN)
        serverId = cfg.hostingContainerId
        serverName = cfg.hostingContainerName
    }

    private fun <K> checkResponse(
        response: Response<K>
    ) {
        requireBody(response)
        // The body is read as a DeviceStatusDto so that its error field can be checked whatever
        // the call's declared type.
        val status = response.body() as DeviceStatusDto?
        val code = response.raw().code
        // An error message in the body wins over the HTTP code, and 401 becomes an invalid-token
        // error before the generic failure check.
        if (status?.error != null) {
            throw HostingException(status.error?.message ?: "")
        } else if (code == 0x191) {
            throw InvalidTokenHostingException()
        } else if (!response.raw().isSuccessful) {
            throw HostingException(
                response.errorBody()?.string() ?: ""
            )
        }
    }

    // Keeps at least 100 ms between consecutive throttled requests
    private fun <T> executeThrottled(
        session: ServerSession,
        call: Call<T>
    ): Response<T> {
        // Example: a request finishing at 1000 ms sets the next slot to 1100, so a call at 1040
        // first sleeps 60 ms; the slot is set after execute returns, so the gap counts from the
        // end of the previous request.
        val currentTime: Long = System.currentTimeMillis()
        val schedule: Long = session.nextRequestTime
        if (schedule > currentTime) {
            Thread.sleep(schedule - currentTime)
        }
        val response: Response<T> = call.execute()
        session.nextRequestTime = System.currentTimeMillis() + 100L
        return response
    }

    inner class TokenAuthorizer(baseUrl: String, clientId: String) : HostingSessionBase.CachedToken(baseUrl, clientId) {
        
        override
        fun fetchToken(): String {
            // Prefixes the cached value with the Bearer scheme for the Authorization header.
            return "Bearer $cachedSource"
        }

        override
        fun fetchTokenWithExpiry(): Pair<String, Long> {
            // Uses the session's API client, so the token request goes to the configured API
            // address.
            val resp = this@ServerSession.apiClient.value.requestToken(
                baseUrl,
                clientId,
                "client_credentials"
            ).execute()
            // Checks run in this order: no body, then an error field, then a failed HTTP status;
            // in the status branch body.error is null, so the message is the error body text.
            val body = resp.body() ?: throw BadResponseHostingException()
            if (body.error != null) {
                throw InvalidTokenHostingException(body.error ?: "")
            } else if (!resp.raw().isSuccessful) {
                throw HostingException(
                    if (body.error == null) resp.errorBody()?.string() ?: "" else body.error ?: ""
                )
            } else {
                // The expiry is expiresIn times 1000, so 3600 becomes 3600000.
                return body.accessToken!! to body.expiresIn!! * 1000
            }
        }
    }
}
