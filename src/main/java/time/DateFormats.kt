package time

import java.text.SimpleDateFormat

object DateFormats {
    /** One "yyyy-MM-dd HH:mm:ss" formatter per thread, made by the first caller on that thread. */
    @JvmField
    val dateTimeFormat = ThreadLocal<SimpleDateFormat?>()
}
