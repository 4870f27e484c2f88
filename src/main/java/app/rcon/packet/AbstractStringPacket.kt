/*
 * Decodes a datagram's payload as UTF-8 text for packets whose header size a subclass gives
 * through headerLength.
 */
package app.rcon.packet


import java.net.DatagramPacket

abstract class AbstractStringPacket constructor(packet: DatagramPacket) : BasePacket(packet) {
    /**
     * Runs from BasePacket's init, before subclass constructors finish, so headerLength must not
     * depend on subclass state. Example: a packet of length 20 with 0xFE first and 0x6C at index
     * 13 yields bytes 14 to 17. Otherwise the header is skipped and the whole rest is decoded; an
     * exception is printed and leaves text empty.
     */
    override fun parse(packet: DatagramPacket) {
        val charset = Charsets.UTF_8
        data = packet.data.copyOfRange(0, packet.length)
        packet.length
        if (data.isNotEmpty() && data[0] == 0xFE.toByte()) {
            text = if (data.size > 13 && data[13] == 0x6C.toByte()) {
                if (packet.length >= 16) String(packet.data, 14, packet.length - 16, charset) else ""
            } else {
                if (packet.length >= 13) String(packet.data, 11, packet.length - 13, charset) else ""
            }
        } else {
            try {
                text = String(packet.data, headerLength(), packet.length - headerLength(), charset)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    abstract fun headerLength(): Int
}
