package app.ui.anim

import com.haibin.calendarview.CalendarLayout

/** Holds the calendar layout whose content view follows the animated offset. */
class CalendarLayoutHolder(@JvmField val calendarLayout: CalendarLayout)
