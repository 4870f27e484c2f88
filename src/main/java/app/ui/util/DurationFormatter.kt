package app.ui.util

object DurationFormatter {

    /**
     * Formats the input duration in seconds to a readable time format by separating it to days, hours, minutes and seconds.
     */

    fun formatDuration(totalSeconds: Long): String {
        // Zero parts are skipped, so 90061 gives "1d 1h 1m 1s", 3600 gives "1h " and 0 or negative
        // input gives "".
        val sec = totalSeconds % 60
        val min = (totalSeconds / 60) % 60
        val hrs = (totalSeconds / 3600) % 24
        val days = totalSeconds / 86400

        return String.format(
            "%s%s%s%s",
            if (days > 0) String.format("%dd ", days) else "",
            if (hrs > 0) String.format("%dh ", hrs) else "",
            if (min > 0) String.format("%dm ", min) else "",
            if (sec > 0) String.format("%ds", sec) else ""
        )
    }

}
