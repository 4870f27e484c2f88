package rcon2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.renrilin.srvprotocolsimpl.rkon.exceptions.AuthenticationException
import ru.renrilin.srvprotocolsimpl.rkon.exceptions.MalformedPacketException
import standin.GameServerStandIn
import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RconPacketTest {

    /**
     * The layout is little-endian size, id and type, then the body and two zero bytes. An empty
     * body needs size 10 (id 4 + type 4 + two terminators), and "hello" needs 15.
     */
    private fun packet(size: Int, id: Int, type: Int, body: String) =
        ByteBuffer.allocate(body.length + 14).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(size).putInt(id).putInt(type).put(body.toByteArray()).put(0).put(0).array()

    @Test
    fun readsTheReplyThatFollowsAnEmptyOneAndRejectsABadSize() {
        // The server answers a login with an empty packet first, then the auth response.
        val stream = ByteArrayInputStream(packet(10, 7, 0, "") + packet(15, 7, 2, "hello"))
        // With true, read returns the auth response that follows the empty type-0 packet.
        assertEquals(RconPacket("hello".toByteArray(), 7, 2), RconPacket.RconPacketCodec.read(stream, true))
        assertThrows(MalformedPacketException::class.java) {
            // Size 9 is below the 10-byte minimum, so read throws.
            RconPacket.RconPacketCodec.read(ByteArrayInputStream(packet(9, 7, 0, "")), false)
        }
    }

    // RconClient sets no read timeout: a packet of the wrong size would leave both ends waiting.
    @Test(timeout = 20000)
    fun logsInRunsCommandsAndRefusesAWrongPassword() {
        GameServerStandIn().use { server ->
            val client = RconClient("127.0.0.1", server.port, "secret".toByteArray())
            client.execute("sv_gravity 600")
            assertEquals("600", server.cvars["sv_gravity"])
            // status is sent twice, once for the failure message and once for the check.
            assertTrue(client.execute("status"), "hostname: Stand-in server" in client.execute("status"))
            client.close()
            assertThrows(AuthenticationException::class.java) {
                // The constructor logs in, so a wrong password throws there.
                RconClient("127.0.0.1", server.port, "wrong".toByteArray())
            }
        }
    }
}
