package app.rcon.packet

import java.net.DatagramPacket

abstract class BasePacket
/**
 * Constructor for a packet.
 */
constructor(packet: DatagramPacket)
{
    /**
     * Gets the string representation of this packets payload.
     * \return A string representing the payload of the packet.
     */
    var text = ""
    /**
     * Gets a byte array representation of the payload of this packet.
     * \return A byte array representing the payload of the packet.
     */
    var data = ByteArray(1400)

    /**
     * Constructor for a packet.
     */
    init {
        // parse runs here, before subclass property initializers, which then overwrite any
        // subclass field that parse assigned.
        parse(packet)
    }

    abstract fun parse(packet: DatagramPacket)
}
