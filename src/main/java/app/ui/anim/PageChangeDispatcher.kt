/*
 * A single pager listener routes page scroll and selection events to one of several targets,
 * chosen by the integer kind given with the target. Kind 1 drives a MonthViewPager. While
 * scrolling, it blends the pager height between neighbouring pages; on selection, it builds the
 * month's calendar, clamps it to the delegate's range, updates the selected and index calendars,
 * notifies listeners and refreshes the month view. Kind 3 does the matching selection work for a
 * WeekViewPager, kind 4 toggles a hint view in LaunchActivity, and kind 5 syncs MainActivity's
 * bottom bar and status bar. Kinds above 5 forward both events to a MagicIndicator, and no kind
 * reacts to scroll-state changes.
 */
package app.ui.anim

import android.view.KeyEvent
import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.LaunchActivity
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.haibin.calendarview.BaseMonthView
import com.haibin.calendarview.BaseWeekView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthViewPager
import com.haibin.calendarview.WeekViewPager
import com.lp.diary.time.lock.feature.bottombar.HomePageBottomBar
import net.lucode.hackware.magicindicator.MagicIndicator
import pager.PageChangeListener

// Page change listener shared by several pagers; kind selects how target reacts.
class PageChangeDispatcher(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val kind: Int,
) : PageChangeListener {

    /**
     * Called repeatedly during a drag, with position the leftmost visible page and positionOffset
     * running from 0 toward 1 as the next page slides in.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            1 -> {
                val pager = target as MonthViewPager
                // With monthViewMode 0 the pager height is left unchanged while scrolling.
                if (pager.v0.monthViewMode == 0) {
                    return
                }
                // Interpolate the pager height between the neighbouring months.
                val f1: Float
                val nextHeight: Int
                // A position below currentItem means the drag is toward the earlier page, so the
                // blend runs from x0 to y0; otherwise it runs from y0 to w0. With x0 = 300, y0 =
                // 400 and offset 0.25 the height is 0.75 × 300 + 0.25 × 400 = 325.
                if (position < pager.currentItem) {
                    f1 = (1.0f - positionOffset) * pager.x0
                    nextHeight = pager.y0
                } else {
                    f1 = (1.0f - positionOffset) * pager.y0
                    nextHeight = pager.w0
                }
                val height = (nextHeight * positionOffset + f1).toInt()
                val layoutParams = pager.layoutParams
                layoutParams.height = height
                // Reassigning layoutParams makes the pager request a new layout with the changed
                // height.
                pager.layoutParams = layoutParams
            }
            4 -> {
                val activity = target as LaunchActivity
                // The hint is hidden only while the reported position is 2 and shown for every
                // other position, re-evaluated on each scroll callback.
                if (position == 2) {
                    activity.pageHintView?.setVisibility(View.GONE)
                } else {
                    activity.pageHintView?.setVisibility(View.VISIBLE)
                }
            }
            // These kinds have no scroll behaviour.
            0, 2, 3, 5 -> Unit
            else -> {
                val indicator = target as MagicIndicator
                val navigator = indicator.c
                if (navigator != null) {
                    navigator.onPageScrolled(position, positionOffset)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            1 -> {
                val pager = target as MonthViewPager
                val delegate = pager.v0
                var calendar = Calendar()
                // monthIndex counts months from the start of minYear; with minYearMonth 11 and
                // position 3 it is 14, giving year minYear + 1 and month 2.
                val monthIndex = delegate.minYearMonth + position
                calendar.year = (monthIndex - 1) / 12 + delegate.minYear
                calendar.month = (delegate.minYearMonth + position - 1) % 12 + 1
                // With a non-zero defaultSelectOption the day follows indexCalendar's day, capped
                // at the new month's length (31 in a 30-day month becomes 30), and falls back to 1
                // when there is no index day; otherwise day 1 is used.
                if (delegate.defaultSelectOption != 0) {
                    var day = CalendarHelper.getMonthDaysCount(calendar.year, calendar.month)
                    val indexCalendar = delegate.indexCalendar
                    if (indexCalendar != null && indexCalendar.day != 0) {
                        if (day >= indexCalendar.day) {
                            day = indexCalendar.day
                        }
                    } else {
                        day = 1
                    }
                    calendar.day = day
                } else {
                    calendar.day = 1
                }
                // A date outside the delegate's range snaps to its min or max calendar; both sides
                // are set to 12:00 so only the dates differ, and java.util.Calendar months are
                // 0-based, hence the -1.
                if (!CalendarHelper.isCalendarInRange(calendar, delegate)) {
                    val instance = java.util.Calendar.getInstance()
                    instance.set(delegate.minYear, delegate.minYearMonth - 1, delegate.minYearDay, 12, 0)
                    val minMillis = instance.timeInMillis
                    instance.set(calendar.year, calendar.month - 1, calendar.day, 12, 0)
                    calendar = if (instance.timeInMillis < minMillis) {
                        delegate.getMinRangeCalendar()
                    } else {
                        delegate.getMaxRangeCalendar()
                    }
                }
                calendar.isCurrentMonth = calendar.year == delegate.currentDate.year &&
                    calendar.month == delegate.currentDate.month
                calendar.isCurrentDay = calendar == delegate.currentDate
                CalendarInfoFiller.fill(calendar)
                if (pager.visibility == View.VISIBLE) {
                    pager.v0.indexCalendar = calendar
                }
                // While A0 is visible only B is called with the new month, and all the selection
                // handling below is skipped, including the reset of C0.
                if (pager.A0.visibility == View.VISIBLE) {
                    pager.B(calendar.year, calendar.month)
                } else {
                    val currentDelegate = pager.v0
                    // In selectMode 0 the selection moves with the page: another month selects the
                    // computed calendar, while the current month prefers today when today is in
                    // range and defaultSelectOption is not 2, then the computed calendar, then
                    // whichever range end shares its month.
                    if (currentDelegate.selectMode == 0) {
                        if (!calendar.isCurrentMonth) {
                            pager.v0.selectedCalendar = calendar
                        } else {
                            val rangeDelegate = pager.v0
                            rangeDelegate.selectedCalendar =
                                if (CalendarHelper.isCalendarInRange(rangeDelegate.currentDate, rangeDelegate) &&
                                    rangeDelegate.defaultSelectOption != 2
                                ) {
                                    rangeDelegate.getTodayCalendar()
                                } else if (CalendarHelper.isCalendarInRange(calendar, rangeDelegate)) {
                                    calendar
                                } else if (rangeDelegate.getMinRangeCalendar().isSameMonth(calendar)) {
                                    rangeDelegate.getMinRangeCalendar()
                                } else {
                                    rangeDelegate.getMaxRangeCalendar()
                                }
                        }
                        pager.v0.indexCalendar = pager.v0.selectedCalendar
                    } else {
                        // Other select modes leave selectedCalendar alone and only move
                        // indexCalendar: to preSelectedCalendar when it shares a month with the
                        // current index, else to selectedCalendar when the new page shows its
                        // month.
                        val preSelected = currentDelegate.preSelectedCalendar
                        if (preSelected != null && preSelected.isSameMonth(currentDelegate.indexCalendar)) {
                            pager.v0.indexCalendar = pager.v0.preSelectedCalendar
                        } else if (calendar.isSameMonth(pager.v0.selectedCalendar)) {
                            pager.v0.indexCalendar = pager.v0.selectedCalendar
                        }
                    }
                    pager.v0.refreshSelection()
                    // C0 suppresses this one notification; it is cleared at the end of this
                    // branch, so the next page change notifies again.
                    if (!pager.C0 && pager.v0.selectMode == 0) {
                        val selectDelegate = pager.v0
                        val listener = selectDelegate.calendarSelectListener
                        if (listener != null) {
                            listener.onCalendarSelected(selectDelegate.selectedCalendar)
                        }
                    }
                    // Pages are looked up by a tag equal to their position; a page that is not
                    // found is skipped.
                    val view: BaseMonthView? = pager.findViewWithTag(position)
                    if (view != null) {
                        val indexCalendar = pager.v0.indexCalendar
                        // indexOf gives -1 when indexCalendar is not among the page's days, and
                        // then z0's h is not called.
                        val index = view.z.indexOf(indexCalendar)
                        if (pager.v0.selectMode == 0) {
                            view.G = index
                        }
                        if (index >= 0) {
                            pager.z0?.h(index)
                        }
                        view.invalidate()
                    }
                    pager.A0.A(pager.v0.indexCalendar)
                    pager.B(calendar.year, calendar.month)
                    pager.C0 = false
                }
            }
            // x0 acts as a one-shot flag: when it is set, or when the pager is hidden, the event
            // is consumed by clearing it and nothing else happens.
            3 -> {
                val pager = target as WeekViewPager
                if (pager.visibility != View.VISIBLE) {
                    pager.x0 = false
                } else if (pager.x0) {
                    pager.x0 = false
                } else {
                    val view: BaseWeekView? = pager.findViewWithTag(position)
                    if (view != null) {
                        val delegate = pager.v0
                        // The starting day is indexCalendar outside selectMode 0 and
                        // selectedCalendar in selectMode 0.
                        val current = if (delegate.selectMode != 0) {
                            delegate.indexCalendar
                        } else {
                            delegate.selectedCalendar
                        }
                        val skipSelectListener = pager.x0
                        // Work happens only when y and innerSelectListener exist and the week
                        // holds at least one day.
                        if (view.y != null && view.c.innerSelectListener != null) {
                            val items = view.z
                            if (items != null && items.size != 0) {
                                // index is the starting day's weekday position in a week beginning
                                // at weekStart; if this week contains today, today's position
                                // replaces it.
                                var index = CalendarHelper.getWeekDayIndex(
                                    current.year,
                                    current.month,
                                    current.day,
                                    view.c.weekStart,
                                )
                                if (view.z.contains(view.c.currentDate)) {
                                    val today = view.c.currentDate
                                    index = CalendarHelper.getWeekDayIndex(
                                        today.year,
                                        today.month,
                                        today.day,
                                        view.c.weekStart,
                                    )
                                }
                                var calendar = view.z[index] as Calendar
                                // Outside selectMode 0, the selected calendar is kept when it
                                // falls in this week; otherwise G is set to -1.
                                if (view.c.selectMode != 0) {
                                    if (view.z.contains(view.c.selectedCalendar)) {
                                        calendar = view.c.selectedCalendar
                                    } else {
                                        view.G = -1
                                    }
                                }
                                if (!view.b(calendar)) {
                                    // Out of range: pick the nearest day of this week that is in range.
                                    val instance = java.util.Calendar.getInstance()
                                    val rangeDelegate = view.c
                                    instance.set(rangeDelegate.minYear, rangeDelegate.minYearMonth - 1, rangeDelegate.minYearDay)
                                    val minMillis = instance.timeInMillis
                                    instance.set(calendar.year, calendar.month - 1, calendar.day)
                                    // With beforeMin true, the scan stops at the first day of the
                                    // week for which b is true. Otherwise it stops at the first
                                    // day for which b is false and steps back one, landing on the
                                    // last accepted day. If the scan runs past the end, index
                                    // becomes 6 or 0.
                                    val beforeMin = instance.timeInMillis < minMillis
                                    index = 0
                                    while (true) {
                                        if (index < view.z.size) {
                                            val inRange = view.b(view.z[index] as Calendar)
                                            if (beforeMin && inRange) {
                                                break
                                            }
                                            if (!beforeMin && !inRange) {
                                                index--
                                                break
                                            }
                                            index++
                                        } else {
                                            index = if (beforeMin) 6 else 0
                                            break
                                        }
                                    }
                                    calendar = view.z[index] as Calendar
                                }
                                calendar.isCurrentDay = calendar == view.c.currentDate
                                // The chosen day goes to innerSelectListener first, and its week
                                // position is then passed to y's i.
                                view.c.innerSelectListener.onDateSelected(calendar, false)
                                val week = CalendarHelper.getWeekPosition(calendar, view.c.weekStart)
                                view.y.i(week)
                                val selectDelegate = view.c
                                val listener = selectDelegate.calendarSelectListener
                                // The public listener fires only in selectMode 0 and only when
                                // skipSelectListener is false.
                                if (listener != null && !skipSelectListener && selectDelegate.selectMode == 0) {
                                    listener.onCalendarSelected(calendar)
                                }
                                view.y.g()
                                // G tracks the chosen index only in selectMode 0; indexCalendar is
                                // updated in every mode.
                                if (view.c.selectMode == 0) {
                                    view.G = index
                                }
                                view.c.indexCalendar = calendar
                                view.invalidate()
                            }
                        }
                    }
                    // Every path through this branch leaves x0 false.
                    pager.x0 = false
                }
            }
            5 -> {
                val activity = target as MainActivity
                // The page index is stored before the bottom bar, guide coordinator and status bar
                // are updated, so updateStatusBar sees the new currentPageIndex.
                activity.currentPageIndex = position
                val binding = activity.binding
                if (binding != null) {
                    (binding.bottomBar as HomePageBottomBar).selectItem(position)
                }
                LongPressGuideCoordinator.setDomain(position)
                activity.updateStatusBar()
            }
            0, 2, 4 -> Unit
            else -> {
                // Kinds above 5 forward the selection to the indicator's c, doing nothing while c
                // is null.
                val indicator = target as MagicIndicator
                val navigator = indicator.c
                if (navigator != null) {
                    navigator.onPageSelected(position)
                }
            }
        }
    }

    /**
     * No kind reacts to scroll-state changes.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }
}
