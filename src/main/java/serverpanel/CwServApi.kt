/*
 * Declares the Retrofit calls for another hosting panel, where the server's secret key travels in
 * a "SecretKey" request header rather than in the URL. Reads go through GET calls for maps and
 * status. Power actions and map uploads are POSTs that take raw request bodies. The ServerAction
 * enum and the sendServerAction extension build the small JSON body that the action endpoint
 * takes. The companion's lazy api value creates the single client on first access, in the same way
 * as the other panel clients, and needs Koin started with an IpLookup.
 */
package serverpanel

import consent.IpLookup
import app.serverconfig.ServerShortcuts.USER_AGENT
import legacymodel.LegacyListResponse
import legacymodel.LegacyStatusResponse
import app.server2.HostingPanel
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CwServApi {


    /**
     * The token never appears in the URL; it is set as the "SecretKey" header on every call.
     */
    @GET("v1/server/maps")
    fun getMaps(@Header(value = "SecretKey") token: String): Call<LegacyListResponse>

    @GET("v1/server")
    fun getStatus(@Header(value = "SecretKey") token: String): Call<LegacyStatusResponse>

    /**
     * Takes a prebuilt body as it stands; sendServerAction is the helper that shapes it for power
     * actions.
     */
    @POST("v1/server/action")
    fun sendAction(
        @Header(value = "SecretKey") token: String,
        @Body requestBody: RequestBody
    ): Call<ResponseBody>

    /**
     * The body is sent unchanged, so its content type is whatever the caller's RequestBody
     * declares.
     */
    @POST("v1/server/maps")
    fun uploadMaps(
        @Header(value = "SecretKey") token: String,
        @Body body: RequestBody
    ): Call<ResponseBody>

    enum class ServerAction(
        val value: String
    ) {
        START("start"),
        STOP("stop"),
        RESTART("restart"),
        UPDATE("update");

        // Returns the wire value, so string templates and Retrofit both embed "restart" rather
        // than the constant name RESTART.
        override fun toString(): String {
            return this.value
        }
    }

    companion object {
        /**
         * Built once, on the first api.value access; the IpLookup is resolved from Koin at that
         * moment.
         */
        val api = lazy {

            val builder = Retrofit.Builder()

            // A system property points the client at another panel address, e.g. a local stand-in.
            builder.baseUrl(System.getProperty("gscp.hosting.cwserv.url", "https://api.cw-serv.ru/"))

            val apiName = HostingPanel.CWSERV.userAgentApiKey

            val httpBuilder = OkHttpClient.Builder()
            val ipLookupService = GlobalContext.get().get<IpLookup>()


            // Panel-specific user agent, or the default one when none is configured
            val interceptor = UserAgentInterceptor(ipLookupService.requestHeaders[apiName] ?: USER_AGENT)
            builder.client(
                    httpBuilder.apply {
                        interceptors().add(interceptor)
                    }.build())

            builder.addConverterFactory(GsonConverterFactory.create())

            builder
                .build()
                .create(CwServApi::class.java)
        }



        /**
         * Defined inside the companion, so callers outside it have to import it before they can
         * call it on a CwServApi instance. Example: RESTART produces the body {"type":"restart"}.
         */
        fun CwServApi.sendServerAction(token: String, action: ServerAction): Call<ResponseBody> {
            // toRequestBody is called without a media type, so the body itself declares no
            // Content-Type.
            return sendAction(token, "{\"type\":\"${action}\"}".toRequestBody())
        }


    }
}
