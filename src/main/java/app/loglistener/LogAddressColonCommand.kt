/*
 * Turns UDP log sending on and off over RCON with logaddress commands that join address and port
 * with a colon.
 */
package app.loglistener

import app.rcon.AbstractValveServer

class LogAddressColonCommand(private val client: AbstractValveServer.ReauthRconClient) : UdpLogListener() {


    override val suffixLength: Int = 2

    override val markerByte: Byte = 'R'.code.toByte()

    override val prefixLength: Int = 5

    override fun stopSending() {
        client.filter("logaddress_del $ipAddress:$port")
    }

    override fun startSending() {
        // All four commands go in one semicolon-joined request, and the last one leaves the
        // address added.
        client.filter("log on;" +
                "logaddress_add $ipAddress:$port;" +
                "logaddress_del $ipAddress:$port;" +
                "logaddress_add $ipAddress:$port"
        )
    }
}
