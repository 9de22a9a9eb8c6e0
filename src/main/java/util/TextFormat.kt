package util

/** Texts of counts that the China channel's screens show. */
object TextFormat {

    /** [months] as a span of months: 9 gives "9个月". */
    @JvmStatic
    fun monthsText(months: Int): String = "${months}个月"
}
