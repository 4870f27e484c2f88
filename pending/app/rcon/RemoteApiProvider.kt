package app.rcon

import app.api.ApiClientType
import app.di.AppContext
import app.ui.UserAgentInterceptor
import app.rcon.TerrariaServer.ServerApi
import app.useragent.UserAgentRegistry
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create

class RemoteApiProvider(private val url: String) : Function0<ServerApi> {
    /**
     * Each call builds a new Retrofit client and service instance.
     */
    override fun invoke(): ServerApi {
        return Retrofit.Builder().run {
            baseUrl(
                when {
                    url.trim().startsWith("http") -> "${url.trimEnd('/')}/"
                    else -> "http://${url.trimEnd('/')}/"
                }
            )
            // The user agent is looked up under the Terraria key, falling back to the default.
            val userAgentApiKey = ApiClientType.TERRARIA.userAgentKey
            client(
                OkHttpClient.Builder()
                    .addInterceptor(
                        UserAgentInterceptor(
                            AppContext.koin().get<UserAgentRegistry>().userAgents[userAgentApiKey]
                                ?: AppContext.DEFAULT_USER_AGENT
                        )
                    )
                    .build()
            )
            addConverterFactory(hm.a_2.c())
        }.build().create()
    }
}
