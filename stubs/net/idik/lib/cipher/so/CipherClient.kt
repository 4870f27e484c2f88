/*
 * Stand-in for Cipher.so's CipherClient (net.idik.lib.cipher.so), which is not served. The real
 * library returns keys compiled into a native library; this stand-in holds no key values. Each
 * value comes from the system property "cipher.so.<NAME>" when it is set, and is otherwise
 * generated at random on first use and kept per install in the app's shared preferences.
 */
package net.idik.lib.cipher.so

import android.content.Context
import org.koin.core.context.GlobalContext
import java.security.SecureRandom

object CipherClient {
    private const val PREFS = "cipher_so_keys"
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val values = HashMap<String, String>()

    @JvmStatic fun RCON_KEY(): String = value("RCON_KEY")
    @JvmStatic fun RCON_VECTOR(): String = value("RCON_VECTOR")
    @JvmStatic fun WEBPASS_KEY(): String = value("WEBPASS_KEY")
    @JvmStatic fun WEBPASS_VECTOR(): String = value("WEBPASS_VECTOR")
    @JvmStatic fun WEBTOKEN_KEY(): String = value("WEBTOKEN_KEY")
    @JvmStatic fun WEBTOKEN_VECTOR(): String = value("WEBTOKEN_VECTOR")
    @JvmStatic fun APIKEY_KEY(): String = value("APIKEY_KEY")
    @JvmStatic fun APIKEY_VECTOR(): String = value("APIKEY_VECTOR")
    @JvmStatic fun OAUTHID_KEY(): String = value("OAUTHID_KEY")
    @JvmStatic fun OAUTHID_VECTOR(): String = value("OAUTHID_VECTOR")
    @JvmStatic fun OAUTHSECRET_KEY(): String = value("OAUTHSECRET_KEY")
    @JvmStatic fun OAUTHSECRET_VECTOR(): String = value("OAUTHSECRET_VECTOR")
    @JvmStatic fun GEOIPDB_KEY(): String = value("GEOIPDB_KEY")
    @JvmStatic fun PROXYIP_KEY(): String = value("PROXYIP_KEY")

    // 16 characters, so each key and vector gives the 16 bytes that AES-128 and its IV take.
    @Synchronized
    private fun value(name: String): String {
        System.getProperty("cipher.so.$name")?.let { return it }
        values[name]?.let { return it }
        val prefs = GlobalContext.getOrNull()?.getOrNull<Context>()
            ?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs?.getString(name, null)
        val result = stored ?: generate().also { prefs?.edit()?.putString(name, it)?.apply() }
        values[name] = result
        return result
    }

    private fun generate(): String {
        val random = SecureRandom()
        return String(CharArray(16) { ALPHABET[random.nextInt(ALPHABET.length)] })
    }
}
