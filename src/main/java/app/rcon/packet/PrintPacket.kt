/*
 * Parses a datagram whose payload must start with a fixed ten-byte header. parse hands the
 * received bytes to readPrintText. If the header does not match, text becomes "ERROR" instead of
 * the payload.
 */
package app.rcon.packet


import ru.renrilin.srvprotocolsimpl.rconed.exceptions.UnexpectedDataException
import java.net.DatagramPacket

class PrintPacket
/**
 * Constructor for a packet.
 */
(packet: DatagramPacket) : BasePacket(packet) {
    var valid: Boolean = false

    override fun parse(packet: DatagramPacket) {
        val charset = Charsets.UTF_8
        data = String(packet.data, 0, packet.length, charset).toByteArray(charset)
        packet.length

        try {
            text = readPrintText(packet.data.copyOf(packet.length))
            valid = true
        } catch (e: UnexpectedDataException) {
            text = "ERROR"
            valid = false
        }

    }

    companion object {
        @JvmStatic
        fun readPrintText(data: ByteArray): String {
            if (data.size < 10 || !(data[0].compareTo(0xFF.toByte()) == 0
                        && data[1].compareTo(0xFF.toByte()) == 0
                        && data[2].compareTo(0xFF.toByte()) == 0
                        && data[3].compareTo(0xFF.toByte()) == 0
                        && data[4].compareTo(0x70) == 0
                        && data[5].compareTo(0x72) == 0
                        && data[6].compareTo(0x69) == 0
                        && data[7].compareTo(0x6E) == 0
                        && data[8].compareTo(0x74) == 0
                        && (data[9].compareTo(0x0A.toByte()) == 0 || data[9].compareTo(0x0D.toByte()) == 0))
            ) {
                throw UnexpectedDataException()
            }

            // 9995 is only the starting capacity; the buffer grows if the text is longer.
            val builder = StringBuffer(9995)
            var i = 10
            while (i < data.size) {
                if (data[i].compareTo(0) != 0) {
                    builder.append((data[i++].toInt() and 0xFF).toChar())
                } else {
                    break
                }
            }
            return builder.toString()
        }
    }
}
