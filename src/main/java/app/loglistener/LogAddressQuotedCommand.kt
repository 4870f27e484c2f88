/*
 * Turns UDP log sending on and off over RCON, passing address and port as separate quoted
 * arguments.
 */
package app.loglistener

import gscp.server.moderation.StringFilter
import app.rcon.RconClientV2

class LogAddressQuotedCommand(private val client: StringFilter) : UdpLogListener(){

    override val suffixLength: Int = 0

    override val markerByte: Byte = 'l'.code.toByte()

    override val prefixLength: Int = 8

    override fun stopSending() {
        // Stopping switches server logging off as a whole instead of removing one address.
        client.filter("log off")
    }

    override fun startSending() {
        client.filter("log on")
        client.filter("logaddress \"$ipAddress\" \"$port\"")
    }

}
