/*
 * Holds one RCON packet and reads and writes it on a socket in little-endian order: a size, a
 * request id, a type, then the payload and two trailing bytes. send writes a request using the
 * client's current requestId, then reads the reply from the same socket through read. When more
 * bytes arrive shortly after a reply, read returns the next packet instead. equals and hashCode
 * compare payload contents, not array identity.
 */
package rcon2

import ru.renrilin.srvprotocolsimpl.rkon.exceptions.MalformedPacketException
import java.io.DataInputStream
import java.io.InputStream
import java.net.SocketException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RconPacket(
    val payload: ByteArray,
    val requestId: Int,
    val type: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RconPacket) return false

        if (requestId != other.requestId) return false
        if (type != other.type) return false
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId
        result = 31 * result + type
        result = 31 * result + payload.contentHashCode()
        return result
    }

    object RconPacketCodec {


        fun read(stream: InputStream, isRead: Boolean): RconPacket {

            // The header is three 4-byte ints: size, request id and type.
            val buffer = ByteArray(12)

            DataInputStream(stream).readFully(buffer)

            var readBuffer = ByteBuffer
                .wrap(buffer)
                .also {
                    it.order(ByteOrder.LITTLE_ENDIAN)
                }

            val size = readBuffer.int
            val responseId = readBuffer.int
            val type = readBuffer.int

            // size counts the id and type (8 bytes) plus the two trailing bytes, so a size of 14
            // leaves a 4-byte body.
            val body_size = size - 10

            // A negative body, or one over 1,024,000 bytes, throws MalformedPacketException before
            // any body array is allocated.
            if (body_size in 0..1_024_000) {


                val response = ByteArray(body_size)
                DataInputStream(stream).readFully(response, 0, body_size)
                // Consumes the two bytes that end the packet.
                DataInputStream(stream).read(ByteArray(2))

                if (isRead) {
                    // Only the outer read pauses; the nested call passes false, so at most one
                    // later packet replaces this one.
                    Thread.sleep(150)
                    val available = stream.available()

                    // More data waiting: the actual response follows, read it instead
                    if(available > 10) {
                        return read(stream, false)
                    }

                }

                return RconPacket(response, responseId, type)

            } else throw MalformedPacketException("Invalid packet size: $body_size")

        }

        fun send(
            connection: RconClient,
            type: Int,
            payload: ByteArray
        ): RconPacket {
            try {
                // The !! throws NullPointerException if the client has no socket.
                val outputStream = connection.socket!!.getOutputStream()


                val requestId = connection.requestId
                val bodySize = payload.size

                // 14 extra bytes hold size, id and type (12) plus two zero bytes; a 5-byte payload
                // gives a 19-byte buffer with size 15.
                val buffer = ByteBuffer
                    .allocate(bodySize + 14)
                    .also { it.order(ByteOrder.LITTLE_ENDIAN) }


                buffer.putInt(bodySize + 10)
                buffer.putInt(requestId)
                buffer.putInt(type)
                buffer.put(payload)
                buffer.put(0)
                buffer.put(0)

                outputStream.write(buffer.array())
                outputStream.flush()
            } catch (e: SocketException) {
                // A write failure closes the socket and rethrows the same exception, so no read is
                // attempted.
                connection.socket!!.close()
                throw e
            }

            val inputStream = connection.socket!!.getInputStream()

            // isRead is true here, so a second packet that follows closely may be returned instead
            // of the first.
            return read(inputStream, true)
        }

    }

    override fun toString(): String {
        // contentToString prints the payload as a list of bytes.
        return "RconPacket(requestId=$requestId, type=$type, payload=${payload.contentToString()})"
    }
}
