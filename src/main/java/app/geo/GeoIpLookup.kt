package app.geo

import app.server5.CacheEntry
import app.serverconfig.ServerShortcuts
import consent.IpLookup
import dbclient.DatabaseClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import ru.renrilin.gscp.R
import java.io.IOException

/**
 * Finds where an IP address is: asks the geo-IP service named by the `geoip_url` resource (or the
 * system property gscp.geoip_url), with the key that remote config put into
 * [IpLookup.ipv4Address], and keeps each answer for a week in the Cache table. The service answers
 * JSON with country_code, city and state.
 */
class GeoIpLookup(private val ipLookup: IpLookup, private val databaseClient: DatabaseClient) {

    /**
     * flag is the lower-case ISO country code; city and region are null when unknown.
     */
    class Location(val flag: String?, val city: String?, val region: String?)

    fun lookup(ip: String): Location {
        val cache = databaseClient.databaseHolder.value.cacheDao
        val json = cache.createRecord(CacheEntry.CacheType.GEOIPDB.code, ip)?.data
            ?: fetch(ip).also {
                cache.saveRecord(CacheEntry(0, System.currentTimeMillis() + LIFETIME, CacheEntry.CacheType.GEOIPDB, ip, it))
            }
        val answer = JSONObject(json)
        return Location(
            answer.optString("country_code").ifEmpty { null }?.lowercase(),
            answer.optString("city").ifEmpty { null },
            answer.optString("state").ifEmpty { null }
        )
    }

    private fun fetch(ip: String): String {
        val base = System.getProperty("gscp.geoip_url") ?: databaseClient.context.getString(R.string.geoip_url)
        val url = base + ip + "?key=" + ipLookup.ipv4Address
        val request = Request.Builder().url(url).header("User-Agent", ServerShortcuts.USER_AGENT).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Geo-IP lookup failed: HTTP ${response.code}")
            return response.body!!.string()
        }
    }

    companion object {
        private const val LIFETIME = 7L * 24 * 60 * 60 * 1000

        private val client = OkHttpClient()
    }
}
