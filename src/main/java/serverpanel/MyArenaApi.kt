/*
 * Declares the Retrofit calls for a hosting panel whose API lives behind one PHP script, where a
 * fixed "query" parameter in each path picks the operation. The token is added as another query
 * parameter on every call. Two status calls are declared; they differ only in the "ver" value and
 * in the model that Gson fills. The companion's lazy api builds one shared client on first access,
 * from a system-property base URL and a panel-specific user agent, and needs Koin to hold an
 * IpLookup.
 */
package serverpanel

import consent.IpLookup
import app.serverconfig.ServerShortcuts.USER_AGENT
import app.server2.HostingPanel
import app.model.server.BaseResponse
import app.model.server.ConsoleOutput
import app.model.server.MapsList
import app.model.server.ResourcesInfo
import app.model.server.ServerDataExtended
import app.model.server.ServerInfo
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface MyArenaApi {


    /**
     * The path already carries a query string, so Retrofit appends the token with "&":
     * getMaps("abc") requests api.php?query=getmaps&token=abc under the base URL.
     */
    @GET("api.php?query=getmaps")
    fun getMaps(@Query("token") token: String): Call<MapsList>

    /**
     * The ver=1 form of the status request, read into ServerInfo; getStatusV2 below asks for
     * ver=2.
     */
    @GET("api.php?query=status&ver=1")
    fun getStatus(@Query("token") token: String): Call<ServerInfo>

    @GET("api.php?query=getconsole")
    fun getConsole(@Query("token") token: String): Call<ConsoleOutput>

    @GET("api.php?query=stop")
    fun stop(@Query("token") token: String): Call<BaseResponse>

    @GET("api.php?query=start")
    fun start(@Query("token") token: String): Call<BaseResponse>

    @GET("api.php?query=getresources")
    fun getResources(@Query("token") token: String): Call<ResourcesInfo>


    /**
     * cmd is URL-encoded as a query value, so a command with spaces arrives as a single parameter.
     */
    @GET("api.php?query=consolecmd")
    fun sendConsoleCommand(@Query("token") token: String, @Query("cmd") cmd: String): Call<BaseResponse>

    @GET("api.php?query=restart")
    fun restart(@Query("token") token: String): Call<BaseResponse>

    @GET("api.php?query=changelevel")
    fun changeLevel(@Query("token") token: String, @Query("map") map: String): Call<BaseResponse>

    /**
     * Same endpoint as getStatus, but it sends ver=2 and is parsed as ServerDataExtended.
     */
    @GET("api.php?query=status&ver=2")
    fun getStatusV2(@Query("token") token: String): Call<ServerDataExtended>


    companion object {
        // The lazy default is synchronized, so one client is built on the first api.value and
        // shared afterwards.
        val api = lazy {

            val builder = Retrofit.Builder()

            // A system property points the client at another panel address, e.g. a local stand-in.
            builder.baseUrl(System.getProperty("gscp.hosting.myarena.url", "https://myarena.ru/"))

            val apiName = HostingPanel.MYARENA.userAgentApiKey

            val httpBuilder = OkHttpClient.Builder()

            // This throws if Koin has not been started, and the throw reaches whichever caller
            // first touches api.value.
            val ipLookupService = GlobalContext.get().get<IpLookup>()
            // Panel-specific user agent, or the default one when none is configured
            val interceptor = UserAgentInterceptor(ipLookupService.requestHeaders[apiName] ?: USER_AGENT)

            builder.client(httpBuilder.apply {
                interceptors().add(interceptor)
            }.build())

            builder.addConverterFactory(GsonConverterFactory.create())


            builder
                .build()
                .create(MyArenaApi::class.java)
        }
    }
}
