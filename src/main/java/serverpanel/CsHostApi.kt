/*
 * Declares the Retrofit calls for one game-server hosting panel and builds a single shared client
 * for it. Every call identifies the server only by the panel token, sent as the "token" query
 * parameter, and returns an unexecuted Call whose JSON body Gson maps onto a model class. The
 * companion's lazy value assembles the client on first access: the base URL comes from a system
 * property or the default, and a user-agent interceptor is added. That first access needs Koin
 * already started with an IpLookup definition.
 */
package serverpanel

import consent.IpLookup
import app.serverconfig.ServerShortcuts.USER_AGENT
import app.model2.ApiResponse
import app.model2.ConsoleOutput
import app.model2.MapsList
import app.model2.Resources
import app.model2.ServerData
import app.server2.HostingPanel
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface CsHostApi {


    /**
     * Each method only describes a request; nothing is sent until the caller runs execute or
     * enqueue on the returned Call.
     */
    @GET("api2&query=getmaps")
    fun getMaps(@Query("token") token: String): Call<MapsList>

    @GET("api2&query=status&ver=1")
    fun getStatus(@Query("token") token: String): Call<ServerData>

    @GET("api2&query=getconsole")
    fun getConsole(@Query("token") token: String): Call<ConsoleOutput>

    @GET("api2&query=stop")
    fun stop(@Query("token") token: String): Call<ApiResponse>

    @GET("api2&query=start")
    fun start(@Query("token") token: String): Call<ApiResponse>

    @GET("api2&query=getresources")
    fun getResources(@Query("token") token: String): Call<Resources>


    /**
     * Retrofit URL-encodes cmd as a query value, so spaces or quotes in a console command travel
     * encoded rather than breaking the URL.
     */
    @GET("api2&query=consolecmd")
    fun sendConsoleCommand(@Query("token") token: String, @Query("cmd") cmd: String): Call<ApiResponse>

    @GET("api2&query=restart")
    fun restart(@Query("token") token: String): Call<ApiResponse>

    /**
     * The map name goes in the "map" query parameter next to the token.
     */
    @GET("api2&query=changelevel")
    fun changeLevel(@Query("token") token: String, @Query("map") map: String): Call<ApiResponse>

    companion object {
        // A Kotlin lazy is synchronized by default, so one client is built on the first api.value
        // and reused afterwards. Any failure while building it is thrown to that caller.
        val api = lazy {

            val builder = Retrofit.Builder()

            // Retrofit rejects a base URL whose path does not end in "/". The endpoint paths
            // resolve under it.
            // A system property points the client at another panel address, e.g. a local stand-in.
            builder.baseUrl(System.getProperty("gscp.hosting.cshost.url", "https://cshost.com.ua/"))

            val apiName = HostingPanel.CSHOST.userAgentApiKey
            val httpBuilder = OkHttpClient.Builder()
            // The header map is read once, while the client is built, so the user-agent string
            // chosen here stays fixed for as long as the client lives.
            val ipLookupService = GlobalContext.get().get<IpLookup>()
            // Panel-specific user agent, or the default one when none is configured
            val interceptor = UserAgentInterceptor(ipLookupService.requestHeaders[apiName] ?: USER_AGENT)

            builder.client(httpBuilder.apply {
                interceptors().add(interceptor)
            }.build())
            // Without this converter, Retrofit could not produce the model types declared on the
            // methods.
            builder.addConverterFactory(GsonConverterFactory.create())


            builder
                .build()
                .create(CsHostApi::class.java)
        }
    }
}
