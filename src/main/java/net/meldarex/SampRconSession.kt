package net.meldarex

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SampRconSession(private val port: Int, host: String, private val password: String) {

    /**
     * Receive waits at most 2 s. The host is resolved at construction, which may throw
     * UnknownHostException.
     */
    private val socket = DatagramSocket().apply { soTimeout = 2000 }
    val addr = InetAddress.getByName(host)

    /**
     * Sends one rcon command ("SAMP", the server's IPv4 bytes and port, 'x', then the password and
     * the command, each after its 16-bit length) and joins the reply lines, read until a 300 ms gap.
     */
    fun execute(command: String): String {
        val pass = password.toByteArray(Charsets.ISO_8859_1)
        val cmd = command.toByteArray(Charsets.ISO_8859_1)
        val request = ByteBuffer.allocate(11 + 2 + pass.size + 2 + cmd.size).order(ByteOrder.LITTLE_ENDIAN)
            .put("SAMP".toByteArray(Charsets.ISO_8859_1)).put(addr.address).putShort(port.toShort()).put('x'.code.toByte())
            .putShort(pass.size.toShort()).put(pass).putShort(cmd.size.toShort()).put(cmd)
        socket.send(DatagramPacket(request.array(), request.capacity(), addr, port))
        val lines = ArrayList<String>()
        val buf = ByteArray(4096)
        try {
            while (true) {
                val reply = DatagramPacket(buf, buf.size)
                socket.receive(reply)
                socket.soTimeout = 300
                val data = ByteBuffer.wrap(buf, 0, reply.length).order(ByteOrder.LITTLE_ENDIAN)
                data.position(11)
                val length = data.short.toInt()
                lines += String(buf, 13, length, Charsets.ISO_8859_1)
            }
        } catch (e: SocketTimeoutException) {
            // The first reply may take 2 s; a 300 ms gap ends the reply
            if (lines.isEmpty()) throw e
        } finally {
            socket.close()
        }
        return lines.joinToString("\n")
    }
}
