/*
 * Resolves hostnames for OkHttp through InetAddress.getAllByName and returns every address it
 * yields.
 */
package dbclient

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class SystemDnsResolver : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val items = InetAddress.getAllByName(hostname)
            return items.toList()
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }
}
