package calendar

/** Told when a scrolling calendar shows another month ([month] counted from 1). */
interface CalendarScrollListener {
    fun onCalendarScrolled(year: Int, month: Int)
}
