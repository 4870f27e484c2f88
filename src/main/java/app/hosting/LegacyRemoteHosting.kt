/*
 * Controls a server through a panel API over Retrofit. Start, stop, restart and fetchState each
 * send one blocking request for the configured HOST address and port. Each then passes the
 * response body to checkResult, which turns status codes into exceptions. loadConfig must run
 * before any of these calls, because it sets the lazily built client and the address that every
 * request reads. CommandRunner reuses the same client, token and address to send console commands.
 */
package app.hosting

import app.addon.CheckData
import serverpanel.OgpApi
import app.server5.ServerConfig
import app.console.CachedCommandHandler
import app.console.CommandEventSource
import app.serverconfig.ServerShortcuts.USER_AGENT
import consent.IpLookup
import app.model.ogp.LegacyResponse
import app.ui.UserAgentInterceptor
import app.server2.HostingPanel
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.HostingException
import ru.renrilin.gscp.mvvm.model.server.hostings.exceptions.InvalidTokenHostingException

class LegacyRemoteHosting : HostingSessionBase<LegacyResponse>(), StartHostingFeature, StopHostingFeature,
    RestartHostingFeature, ConsoleHostingFeature {

    /**
     * The client is built on first use from the config passed to loadConfig; reading it before
     * loadConfig throws because it is lateinit.
     */
    lateinit var apiClient: Lazy<OgpApi>
    lateinit var address: Pair<String, Int>

    override fun restart() {
        val body = apiClient.value.restartServer(token, address.first, address.second).execute().body()
        checkResult(body)
    }

    override fun getConsole(): CommandEventSource = CachedCommandHandler(null, CommandRunner(this))

    override fun start() {
        val body = apiClient.value.startServer(token, address.first, address.second).execute().body()
        checkResult(body)
    }

    override fun stop() {
        val body = apiClient.value.stopServer(token, address.first, address.second).execute().body()
        checkResult(body)
    }

    override fun fetchState(): Pair<CheckData, List<Any>> {
        if (token.isBlank()) throw InvalidTokenHostingException()
        // Sends a status command only to check that the token and address are accepted; the reply
        // text is not used.
        val body = apiClient.value.sendRconCommand(token, address.first, address.second, "status").execute().body()
        checkResult(body)
        // Nothing is read back from this panel, so an empty CheckData is returned once the check
        // passes.
        return Pair(CheckData(), emptyList())
    }

    override fun loadConfig(cfg: ServerConfig) {
        super.loadConfig(cfg)
        apiClient = lazy(ApiClientFactory(cfg))
        // getValue throws if the config has no HOST entry for the address or the port.
        address = cfg.ips.getValue(ServerConfig.AddressSource.HOST) to cfg.ports.getValue(ServerConfig.PortSource.HOST)
    }

    class ApiClientFactory(
        private val cfg: ServerConfig
    ) : () -> OgpApi {

        override fun invoke(): OgpApi {
            val url = cfg.ips.getValue(ServerConfig.AddressSource.API)
            val baseUrl = if (url.trim().startsWith("http")) "${url.trimEnd('/')}/"
            else "http://${url.trimEnd('/')}/"

            return Retrofit.Builder().apply {
                baseUrl(baseUrl)
                client(OkHttpClient.Builder().apply {
                    // The User-Agent comes from the IpLookup headers registered in Koin under the
                    // OGP key, falling back to USER_AGENT; Koin must already be started.
                    addInterceptor(UserAgentInterceptor(
                        GlobalContext.get().get<IpLookup>().requestHeaders[HostingPanel.OGP.userAgentApiKey]
                            ?: USER_AGENT
                    ))
                }.build())
                addConverterFactory(GsonConverterFactory.create())
            }.build().create(OgpApi::class.java)
        }
    }

    companion object {
        fun checkResult(info: LegacyResponse?) {
            requireBody(info)
            // Codes 200 and 334 count as success; 301 means a rejected token; any code not listed
            // raises the server's own message, or an empty one.
            when (info.status) {
                200, 334 -> {}
                401 -> throw HostingException("Unauthorized host")
                327 -> throw HostingException("The given IP is not a valid IP address")
                309 -> throw HostingException("The given port is not a valid port")
                301 -> throw InvalidTokenHostingException()
                else -> throw HostingException(info.message ?: "")
            }
        }
    }
}
