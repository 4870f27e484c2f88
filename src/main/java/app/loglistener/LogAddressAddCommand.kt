package app.loglistener

import app.rcon.AbstractValveServer

/**
 * Включение и отключение отправки UDP-логов сервера
 * командами logaddress_add/logaddress_del (адрес и порт через пробел) по RCON.
 */

class LogAddressAddCommand(
        private val client: AbstractValveServer.ReauthRconClient
) : UdpLogListener(){

    override val suffixLength: Int = 2

    override val markerByte: Byte = 'l'.code.toByte()

    override val prefixLength: Int = 8


    /**
     * Removes only this address and port, given space-separated. Other log addresses stay.
     */
    override fun stopSending() {
        val cmd = "logaddress_del $ipAddress $port"
        client.filter(cmd)
    }

    override fun startSending() {
        // Each command is a separate RCON call. The address ends up registered after the final
        // add.
        client.filter("log on")
        client.filter("logaddress_add $ipAddress $port")
        client.filter("logaddress_del $ipAddress $port")
        client.filter("logaddress_add $ipAddress $port")
    }
}
