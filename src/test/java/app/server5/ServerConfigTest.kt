package app.server5

import app.server5.ServerConfig.Companion.decrypt
import app.server5.ServerConfig.Companion.encrypt
import app.serverconfig.ServerShortcuts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// ServerShortcuts needs Android; a plain Application keeps the app's own start out of this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerConfigTest {

    private val key = "0123456789abcdef" to "fedcba9876543210"

    @Test
    fun passwordIsStoredEncryptedAndDecryptsBack() {
        val stored = "s3cr\u00e9t pass".encrypt(key)
        assertNotEquals("s3cr\u00e9t pass", stored)
        assertEquals("s3cr\u00e9t pass", stored.decrypt(key))
        assertNotEquals("s3cr\u00e9t pass", stored.decrypt("another key 1234" to key.second))
        // Blank stays blank, and a stored value that is no cipher text reads back as "".
        assertEquals("", "".encrypt(key))
        assertEquals("", "".decrypt(key))
        assertEquals("", "not base64!".decrypt(key))
        // The edit form stores the password with the app's rcon key; the server reads it back with it.
        assertEquals("secret", ServerConfig(rconPass = "secret".encrypt(ServerShortcuts.rconKey.value)).rconPassDecrypted)
    }
}
