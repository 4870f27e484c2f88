/*
 * Declares Retrofit calls against the Pterodactyl client API. Every request carries the same
 * versioned Accept header, and the caller passes the whole Authorization header value. Calls read
 * server details, resource usage, websocket connection data and the account's server list.
 * sendPowerSignal posts a signal taken from the PowerSignal enum. No companion is present, so the
 * Retrofit instance and base URL are built elsewhere.
 */
package serverpanel

import okhttp3.ResponseBody
import pterodactyl.ConnectionResponse
import pterodactyl.ServerDetailsResponse
import pterodactyl.ServerListResponse
import pterodactyl.ServerStatusResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PterodactylApi {
    /**
     * The Accept header is fixed for each method, and the token goes into Authorization unchanged,
     * with no scheme added here.
     */
    @GET("api/client/servers/{id}")
    @Headers("Accept: Application/vnd.pterodactyl.v1+json")
    fun getServer(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<ServerDetailsResponse>

    @GET("api/client/servers/{id}/resources")
    @Headers("Accept: Application/vnd.pterodactyl.v1+json")
    fun getResources(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<ServerStatusResponse>

    @GET("api/client/servers/{id}/websocket")
    @Headers("Accept: Application/vnd.pterodactyl.v1+json")
    fun getWebsocket(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String
    ): Call<ConnectionResponse>

    /**
     * Sent as a form field; by default Retrofit turns the enum into text with toString, which
     * yields its value, so KILL is sent as signal=kill.
     */
    @FormUrlEncoded
    @Headers("Accept: Application/vnd.pterodactyl.v1+json")
    @POST("api/client/servers/{id}/power")
    fun sendPowerSignal(
        @Header(value = "Authorization") token: String,
        @Path(value = "id") id: String,
        @Field(value = "signal") signal: PowerSignal
    ): Call<ResponseBody>

    @GET("api/client")
    @Headers("Accept: Application/vnd.pterodactyl.v1+json")
    fun getClient(
        @Header(value = "Authorization") token: String
    ): Call<ServerListResponse>

    enum class PowerSignal(
        val value: String
    ) {
        START("start"),
        STOP("stop"),
        RESTART("restart"),
        KILL("kill");

        // Returns the lowercase wire value that the power endpoint receives.
        override fun toString(): String {
            return this.value
        }
    }
}
