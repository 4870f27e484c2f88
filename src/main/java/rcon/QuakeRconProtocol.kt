package rcon

import app.rcon.packet.BasePacket
import app.rcon.packet.FiveByteHeaderPacket
import app.rcon.packet.InfoStringPacket
import ru.renrilin.srvprotocolsimpl.rconed.exceptions.BadRcon
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

/**
 * The UDP rcon variants of the Quake family: Quake 2 style ("rcon \"pw\" cmd", replies
 * "\xFF\xFF\xFF\xFFprint\n"), QuakeWorld ("rcon pw cmd", replies "\xFF\xFF\xFF\xFFn") and GoldSrc's
 * challenge rcon ("challenge rcon", then "rcon <challenge> \"pw\" cmd", replies "\xFF\xFF\xFF\xFFl").
 */
enum class QuakeRconProtocol {
    QUAKE2 {
        override fun sendCommand(host: String, port: Int, password: String, command: String): String =
            UdpRconClient().execute(port, -1, host, password, command)
    },
    QUAKEW {
        override fun sendCommand(host: String, port: Int, password: String, command: String): String =
            exchange(host, port, "rcon $password $command") { FiveByteHeaderPacket(it) }
    },
    GOLDSRC {
        override fun sendCommand(host: String, port: Int, password: String, command: String): String {
            // The reply reads "challenge rcon <number>"
            val challenge = exchange(host, port, "challenge rcon") { FiveByteHeaderPacket(it) }
                .trim('\u0000').trim().substringAfterLast(' ')
            return exchange(host, port, "rcon $challenge \"$password\" $command") { InfoStringPacket(it) }
        }
    };

    abstract fun sendCommand(host: String, port: Int, password: String, command: String): String

    companion object {
        private const val TIMEOUT = 2000
        private const val SUBSEQUENT_TIMEOUT = 300

        /**
         * Sends one request and joins the texts of the replies, read until a 300 ms gap; the first
         * reply must come within 2 s.
         */
        private fun exchange(host: String, port: Int, request: String, read: (DatagramPacket) -> BasePacket): String {
            val text = StringBuilder()
            DatagramSocket().use { socket ->
                socket.send(RconBase.createPacket(port, request, InetAddress.getByName(host)))
                val buf = ByteArray(1400)
                val reply = DatagramPacket(buf, buf.size)
                socket.soTimeout = TIMEOUT
                socket.receive(reply)
                text.append(read(reply).text)
                socket.soTimeout = SUBSEQUENT_TIMEOUT
                try {
                    while (true) {
                        reply.length = buf.size
                        socket.receive(reply)
                        text.append(read(reply).text)
                    }
                } catch (e: SocketTimeoutException) {
                    // No more packets follow
                }
            }
            val result = text.toString().trimEnd('\u0000')
            if (result.startsWith("Bad rcon_password") || result.startsWith("Bad challenge")) throw BadRcon()
            return result
        }
    }
}
