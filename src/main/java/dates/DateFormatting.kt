package dates

import java.text.DateFormat
import java.util.Date

object DateFormatting {
    /** millis (ms since the epoch) in format. */
    @JvmStatic
    fun format(millis: Long, format: DateFormat): String = format.format(Date(millis))
}
