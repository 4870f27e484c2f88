package app.server6


import java.nio.ByteBuffer

object PacketReader {
    // Reads a zero-terminated string starting at the buffer's position and advances past the terminator
    fun readCString(buffer: ByteBuffer): String {
        val decoder = Charsets.ISO_8859_1
        // Slice is taken before scanning; its limit of length drops the zero byte, or spans all
        // remaining bytes if none.
        val begin = buffer.slice()
        var length = 0
        while (buffer.hasRemaining() && buffer.get().toInt() != 0) {
            length++
        }
        begin.limit(length)
        return decoder.decode(begin).toString()
    }
}
