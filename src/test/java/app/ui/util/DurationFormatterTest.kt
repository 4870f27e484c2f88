/*
 * Checks second counts formatted as day, hour, minute and second parts.
 */
package app.ui.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DurationFormatterTest {

    @Test
    fun formatsEachPartAndSkipsZeroParts() {
        // 90061 seconds is 86400 + 3600 + 60 + 1.
        assertEquals("1d 1h 1m 1s", DurationFormatter.formatDuration(90061))
        assertEquals("1h ", DurationFormatter.formatDuration(3600))
        assertEquals("", DurationFormatter.formatDuration(0))
    }
}
