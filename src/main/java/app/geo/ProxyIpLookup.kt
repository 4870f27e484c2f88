package app.geo

import app.server5.CacheEntry
import consent.IpLookup
import dbclient.DatabaseClient
import org.json.JSONObject
import ru.renrilin.gscp.R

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
        val answer = JSONObject(databaseClient.cachedAnswer(CacheEntry.CacheType.PROXYIP, ip, LIFETIME,
            "gscp.proxyip_url", R.string.proxyip_url, ipLookup.ipv6Address, "Proxy check"))
        fun flag(name: String) = if (answer.has(name)) answer.optBoolean(name) else null
        return Status(flag("proxy"), flag("vpn"), flag("tor"))
    }

    companion object {
        private const val LIFETIME = 24L * 60 * 60 * 1000
    }
}
