/*
 * Declares the Retrofit calls for an OGP-style panel script. Each call names the game server by ip
 * and port together with the token. The fixed query text in each path picks the game-manager
 * action, and Retrofit appends the other parameters with "&". The interface has no companion, so
 * the base URL and client come from wherever it is built.
 */
package serverpanel

import app.model.ogp.LegacyResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface OgpApi {


    /**
     * startServer("t", ip, 27015) requests ogp_api.php?gamemanager/start&token=t&ip=…&port=27015;
     * the other actions differ only in the fixed path text.
     */
    @GET("ogp_api.php?gamemanager/start")
    fun startServer(
        @Query(value = "token") token: String,
        @Query(value = "ip") ip: String,
        @Query(value = "port") port: Int
    ): Call<LegacyResponse>

    @GET("ogp_api.php?gamemanager/stop")
    fun stopServer(
        @Query(value = "token") token: String,
        @Query(value = "ip") ip: String,
        @Query(value = "port") port: Int
    ): Call<LegacyResponse>


    @GET("ogp_api.php?gamemanager/restart")
    fun restartServer(
        @Query(value = "token") token: String,
        @Query(value = "ip") ip: String,
        @Query(value = "port") port: Int
    ): Call<LegacyResponse>

    /**
     * The command goes in the "command" query parameter, which Retrofit URL-encodes.
     */
    @GET("ogp_api.php?gamemanager/rcon")
    fun sendRconCommand(
        @Query(value = "token") token: String,
        @Query(value = "ip") ip: String,
        @Query(value = "port") port: Int,
        @Query(
            value = "command"
        ) command: String,
    ): Call<LegacyResponse>



}
