/*
 * Decodes a datagram into text, choosing the start offset from marker bytes.
 */
package app.rcon.packet


import java.net.DatagramPacket

class InfoStringPacket
/**
 * Constructor for a packet.
 */
(packet: DatagramPacket) : BasePacket(packet) {
    // Example: length 30 with 0xFE at index 0 and 0x6C at index 14 gives bytes 15 to 29. With 0xFE
    // but no marker, bytes 10 to length-3 are used. Without 0xFE, bytes 5 to length-3 are used. A
    // too-short packet gives "".
    override fun parse(packet: DatagramPacket) {
        val charset = Charsets.UTF_8
        data = String(packet.data, 0, packet.length, charset).toByteArray(charset)
        packet.length
        text = if (packet.length > 0 && packet.data[0] == 0xFE.toByte()) {
            if (packet.length > 14 && packet.data[14] == 0x6C.toByte())
                String(packet.data, 15, packet.length - 15, charset)
            else if (packet.length >= 12)
                String(packet.data, 10, packet.length - 12, charset)
            else
                ""

        } else if (packet.length >= 7) {
            String(packet.data, 5, packet.length - 7, charset)
        } else {
            ""
        }
    }
}
