/*
 * Sends UDP query packets to a game server and parses the binary replies. buildRequest writes
 * "SAMP", the server's IPv4 octets, two port bytes and a one-letter opcode. queryRules and
 * queryInfo each send one request, read one datagram through receiveResponse, skip the 11-byte
 * header and read little-endian fields. Both queries share one socket with a 2 s receive timeout,
 * and close releases it.
 */
package net.meldarex

import java.io.Closeable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.StringTokenizer

class SampQuery(hostname: String, private val port: Int) : Closeable {
    private val socket = DatagramSocket().apply { soTimeout = 2000 }
    private val address = InetAddress.getByName(hostname)
    /**
     * Used for the info strings; if windows-1251 is unavailable, ISO-8859-1 decodes each byte as
     * one character.
     */
    private val charset: Charset = try {
        Charset.forName("windows-1251")
    } catch (e: Exception) {
        Charsets.ISO_8859_1
    }

    private fun buildRequest(param: String): DatagramPacket {
        val address = address.hostAddress
        val tokenizer = StringTokenizer(address, ".")
        val builder = StringBuilder("SAMP")
        while (tokenizer.hasMoreTokens()) {
            builder.append(tokenizer.nextToken().toInt().toChar())
        }
        val packetData = builder
            .append((port and 255).toChar())
            .append((port shr 8 and 255).toChar())
            .append(param)
            .toString()
            .toByteArray(StandardCharsets.ISO_8859_1)
        // Uses the resolved InetAddress field, not the local string with the same name.
        return DatagramPacket(packetData, packetData.size, this.address, port)
    }

    fun queryRules(): Array<Array<String>> {
        socket.send(buildRequest("d"))
        val array = receiveResponse()
        val data = ByteBuffer.wrap(array)
        data.order(ByteOrder.LITTLE_ENDIAN)
        (data as Buffer).position(11)
        // Reads the entry count as a signed 16-bit value. Each entry is a type byte, a length
        // byte, that many name bytes, and two 32-bit ints.
        val cvars = data.short.toInt()
        val result = mutableListOf<Array<String>>()
        for (i in 0..(cvars - 1)) {
            val type = data.get()
            val length = data.get().toInt()
            val str = ByteArray(length)
            for (j in 0..(length - 1)) {
                str[j] = data.get()
            }
            // Both ints are returned as strings, just as they were read.
            val size = data.int
            val players = data.int
            result += arrayOf(
                type.toString(),
                String(str, Charsets.UTF_8),
                size.toString(),
                players.toString()
            )
        }
        return result.toTypedArray()
    }

    fun queryInfo(): Array<String?> {
        socket.send(buildRequest("i"))
        val array = receiveResponse()
        val data = ByteBuffer.wrap(array)
        data.order(ByteOrder.LITTLE_ENDIAN)
        (data as Buffer).position(11)
        // The layout is one byte, two 16-bit values, then three strings, each after its own 32-bit
        // length.
        val password = data.get().toInt()
        val players = data.short
        val maxPlayers = data.short
        val hostnameLength = data.int
        // A negative or oversized length throws IllegalStateException before any array is
        // allocated.
        check(hostnameLength in 0..64000) { "Invalid packet size: $hostnameLength" }
        val hostnameBuilder = ByteArray(hostnameLength)
        for (i in 0..(hostnameLength - 1)) {
            hostnameBuilder[i] = data.get()
        }
        val gamemodeLength = data.int
        check(gamemodeLength in 0..64000) { "Invalid packet size: $gamemodeLength" }
        val gamemodeBuilder = ByteArray(gamemodeLength)
        for (j in 0..(gamemodeLength - 1)) {
            gamemodeBuilder[j] = data.get()
        }
        val mapLength = data.int
        check(mapLength in 0..64000) { "Invalid packet size: $mapLength" }
        val mapBuilder = ByteArray(mapLength)
        for (k in 0..(mapLength - 1)) {
            mapBuilder[k] = data.get()
        }
        return arrayOf(
            password.toString(),
            players.toString(),
            maxPlayers.toString(),
            String(hostnameBuilder, charset),
            String(gamemodeBuilder, charset),
            String(mapBuilder, charset)
        )
    }

    override fun close() {
        socket.close()
    }

    private fun receiveResponse(): ByteArray {
        // One fixed 3072-byte buffer: longer datagrams are cut off, and unused bytes stay zero.
        // receive throws SocketTimeoutException after 2 s with no reply.
        val array = ByteArray(3072)
        socket.receive(DatagramPacket(array, array.size))
        return array
    }
}
