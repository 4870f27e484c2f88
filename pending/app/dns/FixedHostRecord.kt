/*
 * Exposes a settable host and address as a TeamSource; every other accessor returns null or zero,
 * and refresh does nothing.
 */
package app.dns

import java.net.InetAddress

import records.TeamSource

class FixedHostRecord : TeamSource {
    /**
     * Both host and address stay null until a caller assigns them.
     */
    var host: String? = null
    var address: InetAddress? = null

    override fun alias(): String? =
        null


    override fun refresh() {}
    override fun ttl(): Long = 0
    override fun name(): String? = host
    override fun kind(): Int = 0
    override fun ip(): InetAddress? = address
    override fun canonicalName(): String? = null
    override fun description(): String? = null
}
