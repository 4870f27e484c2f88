package app.rcon.packet

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.DatagramPacket

class PrintPacketTest {

    private val header = byteArrayOf(-1, -1, -1, -1) + "print\n".toByteArray()

    @Test
    fun readsTheTextOfThisDatagramOnly() {
        // The rcon client receives every reply into one buffer: a shorter second reply must not
        // show what is left of the first.
        val buf = ByteArray(1400)
        (header + "first reply, long\n".toByteArray()).copyInto(buf)
        val second = header + "map: \u00e9t\n".toByteArray(Charsets.ISO_8859_1)
        second.copyInto(buf)
        assertEquals("map: \u00e9t\n", PrintPacket(DatagramPacket(buf, second.size)).text)
        val bad = "\u00ff\u00ff\u00ff\u00ffprunt\nhi".toByteArray(Charsets.ISO_8859_1)
        assertEquals("ERROR", PrintPacket(DatagramPacket(bad, bad.size)).text)
    }
}
