package calendar

import com.haibin.calendarview.Calendar

/** Hears a date picked in the month or the week view of a calendar ([isClick]: picked by a tap). */
interface DateSelectedListener {
    fun onMonthDateSelected(calendar: Calendar, isClick: Boolean)

    fun onWeekDateSelected(calendar: Calendar, isClick: Boolean)
}
