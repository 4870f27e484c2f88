package app.crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Runs [data] through [transformation] with [key] and [iv]. In ENCRYPT_MODE the result is the
 * Base64 text of the cipher bytes; in DECRYPT_MODE [data] is that Base64 text and the result is
 * the plain UTF-8 text.
 */
class AesCipher {
    var data: ByteArray = ByteArray(0)
    var transformation: String = "AES/CFB/PKCS5Padding"
    var key: ByteArray = ByteArray(0)
    var mode: Int = Cipher.ENCRYPT_MODE
    var iv: ByteArray = ByteArray(0)

    private var output: ByteArray? = null

    fun process() {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val input = if (mode == Cipher.DECRYPT_MODE) Base64.decode(data, Base64.NO_WRAP) else data
        output = cipher.doFinal(input)
    }

    fun result(): String? = output?.let {
        if (mode == Cipher.DECRYPT_MODE) String(it, Charsets.UTF_8) else Base64.encodeToString(it, Base64.NO_WRAP)
    }

    /**
     * process and result in one call; a failure gives null.
     */
    fun transform(): String? = try {
        process()
        result()
    } catch (e: Exception) {
        null
    }
}
