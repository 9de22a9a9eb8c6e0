package y6

import com.haibin.calendarview.Calendar

/** Told the day picked on a calendar (g and h, as the calendar reports them); isClick when it was tapped. */
interface c_2 {
    fun g(calendar: Calendar, isClick: Boolean)

    fun h(calendar: Calendar, isClick: Boolean)
}
