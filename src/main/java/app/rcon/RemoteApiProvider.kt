/*
 * Builds a Retrofit client for the Terraria server API on each call, with a normalized base URL, a
 * User-Agent interceptor and Gson conversion.
 */
package app.rcon

import app.rcon.TerrariaGameClient.ServerApi
import app.server2.GameEngine
import app.serverconfig.ServerShortcuts
import app.ui.UserAgentInterceptor
import consent.IpLookup
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

class RemoteApiProvider(private val url: String) : Function0<ServerApi> {
    override fun invoke(): ServerApi {
        return Retrofit.Builder().run {
            baseUrl(
                when {
                    url.trim().startsWith("http") -> "${url.trimEnd('/')}/"
                    else -> "http://${url.trimEnd('/')}/"
                }
            )
            // Looks up a per-engine header from the Koin IpLookup using the Terraria engine name,
            // falling back to ServerShortcuts.USER_AGENT when none is set.
            val userAgentApiKey = GameEngine.TERRARIA.engineName
            client(
                OkHttpClient.Builder()
                    .addInterceptor(
                        UserAgentInterceptor(
                            GlobalContext.get().get<IpLookup>().requestHeaders[userAgentApiKey]
                                ?: ServerShortcuts.USER_AGENT
                        )
                    )
                    .build()
            )
            addConverterFactory(GsonConverterFactory.create())
        }.build().create()
    }
}
