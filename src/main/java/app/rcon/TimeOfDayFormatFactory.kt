/*
 * Each invoke returns a new US-locale 24-hour HH:mm:ss SimpleDateFormat, and the companion shares
 * one factory.
 */
package app.rcon

import java.text.SimpleDateFormat
import java.util.Locale

class TimeOfDayFormatFactory : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm:ss", Locale.US)
    }

    companion object {
        val instance = TimeOfDayFormatFactory()
    }
}
