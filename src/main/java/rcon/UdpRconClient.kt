/*
 * Sends one rcon command over UDP and collects reply datagrams until the server goes quiet.
 * execute waits up to timeout for the first reply, then reads on with the shorter
 * subsequentTimeout, wrapping each datagram in a PrintPacket. A timeout on a later read only ends
 * collection, while one on the first read is thrown to the caller. The joined text is then checked
 * for the invalid-password reply.
 */
package rcon

import app.rcon.packet.BasePacket
import app.rcon.packet.PrintPacket

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

import ru.renrilin.srvprotocolsimpl.rconed.exceptions.BadRcon
import ru.renrilin.srvprotocolsimpl.rconed.exceptions.UnexpectedDataException

class UdpRconClient : RconBase() {

    override fun execute(port: Int, localPort: Int, ipStr: String, password: String?, command: String): String {
        var socket: DatagramSocket? = null

        var packets = arrayOfNulls<BasePacket>(128)

        try {
            // A localPort of -1 lets the system choose the source port.
            socket = if (localPort == -1) DatagramSocket() else DatagramSocket(localPort)
            val serverAddress = InetAddress.getByAddress(InetAddress.getByName(ipStr).address)
            val req = "rcon \"$password\" $command"

            val sendPacket = createPacket(port, req, serverAddress)
            socket!!.send(sendPacket)

            // This buffer is reused for every receive, and any datagram longer than 1400 bytes is
            // cut short.
            val buf = ByteArray(1400)
            val recvPacket = DatagramPacket(buf, buf.size)

            socket.soTimeout = timeout

            socket.receive(recvPacket)

            var i = 0

            val gp = PrintPacket(recvPacket)
            gp.valid = true
            packets[i++] = gp

            try {
                // The shorter wait applies only after the first reply, so the end of a reply costs
                // 300 ms rather than 2000.
                socket.soTimeout = subsequentTimeout

                while (true) {
                    socket.receive(recvPacket)

                    val gp2 = PrintPacket(recvPacket)
                    gp2.valid = true
                    // The array doubles when full, so the 129th packet grows it from 128 to 256
                    // slots.
                    if (i == packets.size) packets = packets.copyOf(packets.size * 2)
                    packets[i++] = gp2
                }
            } catch (e: SocketTimeoutException) {
                // No more packets follow the first reply
            }
        } catch (e: SocketTimeoutException) {
            // The server did not answer the request
            throw e
        } catch (e: IOException) {
            throw e
        } finally {
            socket?.close()
        }

        val ret = joinPackets(packets)

        // The check runs on the joined text, so the message is found in whichever packet it
        // arrives.
        if (ret.contains("Invalid password.\n")) {
            throw BadRcon()
        }

        return ret
    }

    @Throws(UnexpectedDataException::class)
    override fun joinPackets(packets: Array<BasePacket?>): String {
        val sb = StringBuilder()

        for (it in packets) {
            if (it != null) {
                // Other packet types are skipped, but a PrintPacket that is not marked valid
                // aborts the whole join.
                if (it !is PrintPacket) continue

                if (!it.valid) throw UnexpectedDataException()

                sb.append((it as PrintPacket).text)
            }
        }

        return sb.toString()
    }
}
