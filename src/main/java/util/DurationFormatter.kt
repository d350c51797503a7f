/*
 * Turns a millisecond count into an hours:minutes:seconds string and drops any leftover
 * milliseconds.
 */
package util

import java.text.SimpleDateFormat
import java.util.Formatter
import java.util.Locale

object DurationFormatter {
    private val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd   HH:mm", Locale.US)

    fun formatDuration(milliseconds: Long): String {
        val sb = StringBuilder()
        val formatter = Formatter(sb, Locale.getDefault())
        // Hours do not wrap at 24: 90061000 ms is 90061 s, which gives 25 hours, 1 minute and 1
        // second, printed as 25:01:01.
        val totalSeconds = milliseconds / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        sb.setLength(0)
        return formatter.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        ).toString()
    }
}
