/*
 * Each invoke returns a new US-locale mm:ss SimpleDateFormat, and the companion shares one
 * factory.
 */
package app.rcon

import java.text.SimpleDateFormat
import java.util.Locale

class ElapsedTimeFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("mm:ss", Locale.US)
    }

    companion object {
        val instance = ElapsedTimeFormatFactory()
    }
}
