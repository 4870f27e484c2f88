/*
 * Builds UDP request datagrams and merges reply packets into one string. createPacket frames a
 * request as four 0xFF bytes, the UTF-8 text and a zero byte. joinPackets joins the text of each
 * non-null packet in array order, and subclasses may override it to filter packets.
 */
package rcon

import app.rcon.packet.BasePacket


import java.net.DatagramPacket
import java.net.InetAddress

import ru.renrilin.srvprotocolsimpl.rconed.exceptions.UnexpectedDataException

abstract class RconBase : RconClient() {
    companion object {
        // Four 0xFF bytes, then the request, then a terminating zero byte
        fun createPacket(port: Int, request: String, address: InetAddress?): DatagramPacket {
            val data = request.toByteArray(charset = Charsets.UTF_8)
            // Four header bytes plus one terminator: "status" is 6 bytes, so the buffer is 11
            // bytes with the zero at index 10.
            val size = data.size + 5

            val buf = ByteArray(size)
            buf[0] = 255.toByte()
            buf[1] = 255.toByte()
            buf[2] = 255.toByte()
            buf[3] = 255.toByte()

            for (i in data.indices) {
                buf[i + 4] = data[i]
            }

            buf[data.size + 4] = 0

            return DatagramPacket(buf, size, address, port)
        }
    }

    @Throws(UnexpectedDataException::class)
    open fun joinPackets(packets: Array<BasePacket?>): String {
        val sb = StringBuilder()

        for (it in packets) {
            if (it != null) {
                sb.append((it).text)
            }
        }

        return sb.toString()
    }
}
