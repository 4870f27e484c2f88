/*
 * Each public call makes its own request through check, which builds the query on the
 * remote-config base address and returns the reply's response object; nothing is cached.
 */
package app.version

import app.di.WebPageLoader
import consent.IpLookup
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import java.io.IOException

/**
 * Asks the Steam Web API (ISteamApps/UpToDateCheck) whether a game server version is current. The
 * API's address is the remote-config value steam_api_url (IpLookup.steamApiUrl).
 */
object VersionChecker {

    private fun check(appId: Int, version: String?): JSONObject {
        val koin = GlobalContext.get()
        // A null version goes out as an empty version parameter.
        val url = koin.get<IpLookup>().steamApiUrl.toHttpUrl().newBuilder()
            .addPathSegments("ISteamApps/UpToDateCheck/v1/")
            .addQueryParameter("appid", appId.toString())
            .addQueryParameter("version", version ?: "")
            .addQueryParameter("format", "json")
            .build()
        // A null body raises IOException; a malformed reply or missing response key throws
        // JSONException.
        val body = koin.get<WebPageLoader>().fetchPageBody(url.toString()) ?: throw IOException("Empty answer")
        return JSONObject(body).getJSONObject("response")
    }

    fun isUpToDate(appId: Int, version: String?): Boolean = check(appId, version).getBoolean("up_to_date")

    /**
     * Without required_version in the reply, the asked version comes back, or an empty string for
     * null.
     */
    fun getLatestVersion(appId: Int, version: String?): String =
        check(appId, version).opt("required_version")?.toString() ?: version.orEmpty()
}
