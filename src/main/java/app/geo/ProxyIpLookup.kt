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
 * Tells whether an IP address is a proxy, a VPN or a Tor exit: asks the proxy-check service named
 * by the `proxyip_url` resource (or the system property gscp.proxyip_url), with the key that remote
 * config put into [IpLookup.ipv6Address] (proxyip_key), and keeps each answer for a day in the Cache
 * table. The service answers JSON with proxy, vpn and tor flags.
 */
class ProxyIpLookup(private val ipLookup: IpLookup, private val databaseClient: DatabaseClient) {

    /** A flag the answer lacks is null: unknown. */
    class Status(val proxy: Boolean?, val vpn: Boolean?, val tor: Boolean?)

    fun lookup(ip: String): Status {
        val cache = databaseClient.databaseHolder.value.cacheDao
        val json = cache.createRecord(CacheEntry.CacheType.PROXYIP.code, ip)?.data
            ?: fetch(ip).also {
                cache.saveRecord(CacheEntry(0, System.currentTimeMillis() + LIFETIME, CacheEntry.CacheType.PROXYIP, ip, it))
            }
        val answer = JSONObject(json)
        fun flag(name: String) = if (answer.has(name)) answer.optBoolean(name) else null
        return Status(flag("proxy"), flag("vpn"), flag("tor"))
    }

    private fun fetch(ip: String): String {
        val base = System.getProperty("gscp.proxyip_url") ?: databaseClient.context.getString(R.string.proxyip_url)
        val url = base + ip + "?key=" + ipLookup.ipv6Address
        val request = Request.Builder().url(url).header("User-Agent", ServerShortcuts.USER_AGENT).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Proxy check failed: HTTP ${response.code}")
            return response.body!!.string()
        }
    }

    companion object {
        private const val LIFETIME = 24L * 60 * 60 * 1000

        private val client = OkHttpClient()
    }
}
