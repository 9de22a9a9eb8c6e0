package utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Record times ("yyyy-MM-dd HH:mm:ss") as the recent-records card reads them. */
object MoonUtils {
    @JvmStatic
    fun dateTimeFormat(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    /** The time of [text] in milliseconds, or -1 when it doesn't parse. */
    @JvmStatic
    fun parseTime(text: String?, format: SimpleDateFormat): Long =
        text?.let { runCatching { format.parse(it)?.time }.getOrNull() } ?: -1L

    /** The date of [text]; now when it doesn't parse. */
    @JvmStatic
    fun parseDate(text: String?): Date {
        val time = parseTime(text, dateTimeFormat())
        return if (time < 0) Date() else Date(time)
    }

    /** The local day of [millis], counted from 1970-01-01. */
    @JvmStatic
    fun dayIndex(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return (millis + calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]) / 86_400_000L
    }
}
