/*
 * Declares the Retrofit calls for a daemon-style panel that addresses each server by an id in the
 * URL path. Only requestToken is authenticated by form fields; every other call takes the caller's
 * string as the Authorization header, exactly as given. The interface has no companion, so the
 * base URL, client and converters have to be supplied wherever the Retrofit instance is built.
 * Lifecycle calls and console calls return small DTOs, and getServer and getStats return details
 * and stats for the server.
 */
package serverpanel

import app.model.OAuthLoginResponse
import daemon.DeviceStatusDto
import daemon.OnlineStatusDto
import daemon.PowerStateDto
import daemon.ServerInfoDto
import daemon.ServerListDto
import daemon.ServerNameDto
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DaemonApi {


    @GET("api/servers/{id}")
    fun getServer(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<ServerInfoDto>


    /**
     * The wait value is passed through unchanged as a query parameter; start and stop share the
     * same request shape.
     */
    @POST("daemon/server/{id}/start")
    fun startServer(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String,
        @Query(value = "wait") wait: Int,
    ): Call<DeviceStatusDto>

    @POST("daemon/server/{id}/stop")
    fun stopServer(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String,
        @Query(value = "wait") wait: Int,
    ): Call<DeviceStatusDto>

    @GET("daemon/server/{id}/stats")
    fun getStats(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<PowerStateDto>


    /**
     * Unlike start and stop, kill takes no wait parameter.
     */
    @POST("daemon/server/{id}/kill")
    fun killServer(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<DeviceStatusDto>

    /**
     * Sends client_id, client_secret and grant_type as a form-encoded body with no Authorization
     * header.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    fun requestToken(
        @Field(value = "client_id")
        id: String,
        @Field(value = "client_secret")
        secret: String,
        @Field(value = "grant_type")
        grantType: String,
    ): Call<OAuthLoginResponse>


    /**
     * Issues a GET, not a POST, on api/servers, with name and limit as query parameters, and
     * returns a ServerListDto.
     */
    @GET("api/servers")
    fun createServer(
        @Header(value = "Authorization") token: String,
        @Query(value = "name") name: String,
        @Query(value = "limit") limit: Int,
    ): Call<ServerListDto>


    /**
     * Shares its path with getConsole; only the HTTP method tells the two requests apart. The body
     * is sent as given.
     */
    @POST("daemon/server/{id}/console")
    fun sendConsoleCommand(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String,
        @Body
        body: RequestBody
    ): Call<DeviceStatusDto>

    /**
     * Reads from the same console path that sendConsoleCommand posts to.
     */
    @GET("daemon/server/{id}/console")
    fun getConsole(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<ServerNameDto>

    @GET("daemon/server/{id}/status")
    fun getStatus(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<OnlineStatusDto>


}
