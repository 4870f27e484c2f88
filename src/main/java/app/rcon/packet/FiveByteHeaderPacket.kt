/*
 * Text packet whose payload starts after a five-byte header.
 */
package app.rcon.packet

import java.net.DatagramPacket

class FiveByteHeaderPacket
/**
 * Constructor for a packet.
 */
(packet: DatagramPacket) : AbstractStringPacket(packet) {
    override fun headerLength(): Int {
        return 5
    }
}
