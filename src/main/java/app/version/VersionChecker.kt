package app.version

import com.github.koraktor.steamcondenser.steam.community.WebApi
import org.json.JSONObject

/**
 * Asks the Steam Web API (ISteamApps/UpToDateCheck) whether a game server version is current.
 */
object VersionChecker {

    private fun check(appId: Int, version: String?): JSONObject {
        val params = mapOf<String, Any>("appid" to appId, "version" to (version ?: ""))
        return JSONObject(WebApi.getJSON("ISteamApps", "UpToDateCheck", 1, params)).getJSONObject("response")
    }

    fun isUpToDate(appId: Int, version: String?): Boolean = check(appId, version).getBoolean("up_to_date")

    fun getLatestVersion(appId: Int, version: String?): String = check(appId, version).get("required_version").toString()
}
