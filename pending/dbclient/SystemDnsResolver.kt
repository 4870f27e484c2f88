package dbclient

import collections.Strings
import dns.DnsResolver
import java.net.InetAddress
import java.net.UnknownHostException

class SystemDnsResolver : DnsResolver {
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val items = InetAddress.getAllByName(hostname)
            return Strings.toList(items)
        } catch (e: NullPointerException) {
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                initCause(e)
            }
        }
    }
}
