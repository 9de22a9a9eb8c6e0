package app.handler

import app.ui.anim.CalendarConfig
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthViewPager
import com.haibin.calendarview.VerticalCalendarView

/*
 * The calendar view's settings and parts under the short names its inner date listener uses: r0
 * the day the view shows, q0 the picked day, e the select mode, X the first year, Z the first
 * year-month, b the first day of the week; t the month grid, whose o0 redraws the selection.
 */
internal var CalendarConfig.r0: Calendar
    get() = indexCalendar
    set(value) {
        indexCalendar = value
    }

internal var CalendarConfig.q0: Calendar
    get() = selectedCalendar
    set(value) {
        selectedCalendar = value
    }

internal val CalendarConfig.e: Int get() = selectMode
internal val CalendarConfig.X: Int get() = minYear
internal val CalendarConfig.Z: Int get() = minYearMonth
internal val CalendarConfig.b: Int get() = weekStart

internal val VerticalCalendarView.t: MonthViewPager get() = m

internal fun MonthViewPager.o0() = D()
