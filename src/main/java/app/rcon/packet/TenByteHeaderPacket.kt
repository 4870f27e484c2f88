/*
 * Text packet whose payload starts after a ten-byte header.
 */
package app.rcon.packet

import java.net.DatagramPacket

class TenByteHeaderPacket
/**
 * Constructor for a packet.
 */
constructor(packet: DatagramPacket) : AbstractStringPacket(packet) {
    override fun headerLength(): Int {
        return 10
    }
}
