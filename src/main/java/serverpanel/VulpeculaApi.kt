/*
 * Declares the Retrofit calls for a hosting panel where every operation, reads included, is a
 * form-encoded POST. The server id, and for map changes the map name, sit in the URL path, and the
 * secret key travels as the "secret_key" form field in the body, never in the URL or a header.
 * Each method also sets the form Content-Type with UTF-8 explicitly. The companion's lazy api
 * builds the one shared client on first access. Its base URL can come from a system property, and
 * its user agent comes from the IpLookup header map or the default; Koin must already be started
 * at that point.
 */
package serverpanel

import consent.IpLookup
import app.serverconfig.ServerShortcuts.USER_AGENT
import app.server2.HostingPanel
import app.ui.UserAgentInterceptor
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import serverstatus.MapsResponse
import serverstatus.PlainResponse
import serverstatus.ServerResponse

interface VulpeculaApi {
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("servers/{id}")
    fun updateServer(
        @Field(value = "secret_key") key: String,
        @Path(value = "id") id: String
    ): Call<ServerResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("servers/{id}/restart")
    fun restartServer(
        @Field(value = "secret_key") key: String,
        @Path(value = "id") id: String
    ): Call<PlainResponse>

    /**
     * Retrofit encodes path values, so a map name containing "/" is sent as %2F and stays a single
     * path segment.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("servers/{id}/change_map/{map}")
    fun changeMap(
        @Field(value = "secret_key") key: String,
        @Path(value = "id") id: String, @Path(value = "map") map: String
    ): Call<PlainResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("servers/{id}/start")
    fun startServer(
        @Field(value = "secret_key") key: String,
        @Path(value = "id") id: String
    ): Call<PlainResponse>

    /**
     * Maps are fetched with a POST so that the secret key can go in the form body.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("servers/{id}/maps")
    fun getMaps(
        @Field(value = "secret_key") key: String,
        @Path(value = "id") id: String
    ): Call<MapsResponse>

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST("servers/{id}/stop")
    fun stopServer(
        @Field(value = "secret_key") key: String,
        @Path(value = "id") id: String
    ): Call<PlainResponse>

    companion object {
        // Created once, on the first api.value access; later reads reuse the same client and
        // interceptor.
        val api = lazy {

            val builder = Retrofit.Builder()

            // A system property points the client at another panel address, e.g. a local stand-in.
            builder.baseUrl(System.getProperty("gscp.hosting.vulpecula.url", "https://api.vulpecula.host/"))

            // Keys the lookup in the IpLookup header map; when that map has no entry for this key,
            // the default USER_AGENT is used.
            val apiName = HostingPanel.VULPECULA.userAgentApiKey

            val httpBuilder = OkHttpClient.Builder()
            val ipLookupService = GlobalContext.get().get<IpLookup>()

            // Panel-specific user agent, or the default one when none is configured
            val interceptor = UserAgentInterceptor(ipLookupService.requestHeaders[apiName] ?: USER_AGENT)
            builder.client(httpBuilder.apply {
                interceptors().add(interceptor)
            }.build())

            builder.addConverterFactory(GsonConverterFactory.create())

            builder
                .build()
                .create(VulpeculaApi::class.java)
        }
    }
}
