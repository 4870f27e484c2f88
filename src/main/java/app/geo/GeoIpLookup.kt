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
        val answer = JSONObject(databaseClient.cachedAnswer(CacheEntry.CacheType.GEOIPDB, ip, LIFETIME,
            "gscp.geoip_url", R.string.geoip_url, ipLookup.ipv4Address, "Geo-IP lookup"))
        return Location(
            answer.optString("country_code").ifEmpty { null }?.lowercase(),
            answer.optString("city").ifEmpty { null },
            answer.optString("state").ifEmpty { null }
        )
    }

    companion object {
        private const val LIFETIME = 7L * 24 * 60 * 60 * 1000

        internal val client = OkHttpClient()
    }
}

/**
 * A lookup service's JSON answer for an address, kept in the Cache table under type for lifetime
 * ms. The service's URL is the system property, else the resource, followed by the address and
 * the key; failure names the lookup in the error of an unsuccessful answer.
 */
internal fun DatabaseClient.cachedAnswer(type: CacheEntry.CacheType, ip: String, lifetime: Long, property: String, urlRes: Int, key: String?, failure: String): String {
    val cache = databaseHolder.value.cacheDao
    cache.createRecord(type.code, ip)?.data?.let { return it }
    val url = (System.getProperty(property) ?: context.getString(urlRes)) + ip + "?key=" + key
    val request = Request.Builder().url(url).header("User-Agent", ServerShortcuts.USER_AGENT).build()
    val json = GeoIpLookup.client.newCall(request).execute().use { response ->
        if (!response.isSuccessful) throw IOException("$failure failed: HTTP ${response.code}")
        response.body!!.string()
    }
    cache.saveRecord(CacheEntry(0, System.currentTimeMillis() + lifetime, type, ip, json))
    return json
}
