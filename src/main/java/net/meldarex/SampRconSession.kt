package net.meldarex

import java.net.DatagramSocket
import java.net.InetAddress

class SampRconSession(private val port: Int, host: String, private val password: String) {

    /**
     * Receive waits at most 2 s. The host is resolved at construction, which may throw
     * UnknownHostException.
     */
    private val socket = DatagramSocket().apply { soTimeout = 2000 }
    val addr = InetAddress.getByName(host)
}
