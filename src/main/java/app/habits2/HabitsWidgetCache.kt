/*
 * Holds process-wide habit list state: the last loaded habits (cachedList), the last assembled
 * grouping (cachedResult), the filter settings and the K_2 holders the UI reads. It also counts
 * the records that fall inside a habit's or wish's current repeat period. Setting cachedList
 * publishes the list to insertHabits. reload then feeds it through HabitsDataAssembleTask on a
 * background thread, which writes cachedResult and posts to habitsLiveData. The counting functions
 * pick a period from repeat_unit and compare either the date prefix of a record's text time or its
 * millisecond time against that period.
 */
package app.habits2

import android.util.Log
import app.adapter.CalendarUtils
import app.dratevik.event.GroupedHabitList
import app.util.CallbackAction
import app.util.DateUtils
import observer.WidgetObserver
import androidx.lifecycle.K_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import taskqueue.TaskQueueThread
import p8.Action
import store.WidgetDataStore
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

object HabitsWidgetCache {
    /**
     * Receives each GroupedHabitList that HabitsDataAssembleTask assembles, after cachedResult is
     * written.
     */
    val habitsLiveData: K_2<GroupedHabitList> = K_2()
    @JvmField val wishesLiveData: K_2<Boolean> = K_2()

    /**
     * Passed by reload as the show mode: 0 also filters by weekday, 1 keeps active habits with
     * status 0, 2 keeps status 1 or 2, and anything else keeps every habit.
     */
    @JvmField
    var refreshSeq: Int = 1

    /**
     * Passed by reload as showFinishedPlans; while false, assembly outside mode 2 hides habits
     * whose goal for their unit is already met.
     */
    @JvmField @Volatile var needsRefresh: Boolean = true

    /** The show-finished switch of the list filter; the list is assembled with it as needsRefresh. */
    var isShowFinishedPlanStatus: Boolean
        get() = needsRefresh
        set(value) {
            needsRefresh = value
        }

    /**
     * Last assembled grouping, written from the task's thread when it runs in the background,
     * hence volatile.
     */
    @Volatile var cachedResult: GroupedHabitList? = null

    /**
     * Assigning a non-null list also pushes it to insertHabits; assigning null only clears the
     * field, and insertHabits keeps its previous list.
     */
    @JvmStatic @Volatile var cachedList: List<HabitWithRecordEntity>? = null
        set(value) {
            field = value
            if (value != null) insertHabits.i(value)
        }

    /** Every habit with its records as last loaded; the backfill screen lists them for its day. */
    @JvmField val insertHabits: K_2<List<HabitWithRecordEntity>> = K_2()

    var widgetData: WidgetDataStore? = null
    var widgetInfo: WidgetObserver? = null

    /**
     * 在 widgetData 上重新添加 widgetInfo 这个 Observer
     */
    @JvmStatic
    fun reattachObservers() {
        // Does nothing unless both widgetData and widgetInfo are set.
        val data = widgetData ?: return
        val info = widgetInfo ?: return
        data.removeObserver(info)
        data.observeForever(info)
    }

    /**
     * 创建并执行 HabitsDataAssembleTask。
     * - inBackground=true：在新的后台线程中执行
     * - inBackground=false：直接在当前线程执行
     */
    @JvmStatic
    fun assembleHabitData(
        showMode: Int,
        showFinishedPlans: Boolean,
        includeExtra: Boolean,
        inBackground: Boolean,
        habitWithRecordList: List<HabitWithRecordEntity>,
        callback: Action,
    ) {
        Log.i("TaskQueueManager", Thread.currentThread().name + ":开始准备组装数据")
        val task: HabitsDataAssembleTask = HabitsDataAssembleTask(
            habitWithRecordList, showMode, showFinishedPlans,
            includeExtra, callback
        )
        // Run inline, the callback fires on the calling thread before this returns. Otherwise the
        // task is wrapped in CallbackAction and started on a new TaskQueueThread, so the call
        // returns before any result exists.
        if (!inBackground) {
            task.run()
            return
        }
        TaskQueueThread(0, CallbackAction(13, task)).start()
    }

    /**
     * Assembles the cached habits again with the current filter (refreshSeq, needsRefresh); the
     * result reaches habitsLiveData. Does nothing before the habits are first loaded.
     */
    fun reload() {
        val list = cachedList ?: return
        // includeExtra is always true and the callback is empty, so callers see the result only
        // through cachedResult and habitsLiveData.
        assembleHabitData(refreshSeq, needsRefresh, true, true, list) { }
    }

    fun refresh() = reload()

    /**
     * 计算指定一个习惯在给定周期单位内的打卡次数
     *
     * @param recordEntityList 习惯打卡表的全部记录
     * @param habitsEntity     要检测的习惯项信息
     * @param timeMillis       当前周期内的任一时间戳，如某个自定义周期内的某一天
     * @return 该习惯在 timeMillis 所在时间单位内的打卡次数（无打卡记录则返回 0）
     */
    fun countHabitRecordsInUnit(
        recordEntityList: List<HabitsRecordEntity>,
        habitsEntity: HabitsEntity,
        timeMillis: Long
    ): Int {
        // Read only by the timing log in the day branch below.
        val start = System.nanoTime()
        // An empty list counts 0 for every unit; unit 0 counts every record without looking at
        // times.
        if (recordEntityList.size == 0) return 0
        val unit = habitsEntity.repeat_unit
        if (unit != null && unit == 0) return recordEntityList.size

        val calendar: Calendar = DateUtils.newCalendar()
        var recordDay: String?
        calendar.setTimeInMillis(timeMillis)

        // Units 1 and 4 count the day of timeMillis. A record_time of at least 19 characters is
        // matched by its first 10 characters against the formatted day; otherwise recordTimeLong
        // must lie in [local midnight, next midnight).
        if ((unit != null && unit == 1) || (unit != null && unit == 4)) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            val startTime: Long =
                CalendarUtils.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
            // Adding a calendar day instead of 24 hours keeps endTime on the next midnight when
            // daylight saving changes that day.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val endTime: Long = calendar.getTimeInMillis()
            val weekSeedDay: String = DateUtils.getDateFormat().format(Date(timeMillis))
            var count = 0
            for (i in recordEntityList) {
                recordDay = i.record_time
                if (recordDay != null && recordDay.length >= 19) {
                    recordDay = recordDay.substring(0, 10)
                    if (!recordDay!!.equals(weekSeedDay)) {
                        continue
                    }
                } else {
                    val recordTimeLong: Long = i.recordTimeLong
                    // The bounds are half-open: a record at exactly the next midnight belongs to
                    // the following day.
                    if (startTime > recordTimeLong || recordTimeLong >= endTime) {
                        continue
                    }
                }
                count++
            }
            val elapsedMs = (System.nanoTime() - start) / 1_000_000.0
            Log.d(
                "LP_PERF",
                "getNumFinishUnit habitId=" + habitsEntity.getHabits_id() + " records=" + recordEntityList.size + " took=" + String.format(
                    "%.2f",
                    elapsedMs
                ) + "ms result=" + count
            )
            return count
        }
        // Unit 5 counts the calendar month of timeMillis, from the 1st at midnight up to the 1st
        // of the next month.
        if (unit != null && unit == 5) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            val periodStartTime: Long =
                CalendarUtils.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
            // Calendar.MONTH is zero-based, so March (2) becomes "-03" in the key, which is
            // compared with the first 7 characters of long record times.
            val monthKey: String = java.lang.String.format(
                "%04d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
            )
            calendar.add(Calendar.MONTH, +1)
            val periodEndTime: Long = calendar.getTimeInMillis()
            var count = 0
            for (i in recordEntityList) {
                recordDay = i.record_time
                if (recordDay != null && recordDay.length >= 19) {
                    recordDay = recordDay.substring(0, 7)
                    if (!recordDay!!.equals(monthKey)) {
                        continue
                    }
                } else {
                    val recordTimeLong: Long = i.recordTimeLong
                    if (periodStartTime > recordTimeLong || recordTimeLong >= periodEndTime) {
                        continue
                    }
                }
                count++
            }
            return count
        }
        // Unit 6 counts the calendar year: January 1 at midnight up to January 1 of the next year,
        // with text times matched on their first 4 characters.
        if (unit != null && unit == 6) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            val periodStartTime: Long =
                CalendarUtils.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
            val yearKey: String = java.lang.String.format("%04d", calendar.get(Calendar.YEAR))
            calendar.add(Calendar.YEAR, +1)
            val periodEndTime: Long = calendar.getTimeInMillis()
            var count = 0
            for (i in recordEntityList) {
                recordDay = i.record_time
                if (recordDay != null && recordDay.length >= 19) {
                    recordDay = recordDay!!.substring(0, 4)
                    if (!recordDay.equals(yearKey)) {
                        continue
                    }
                } else {
                    val recordTimeLong: Long = i.recordTimeLong
                    if (periodStartTime > recordTimeLong || recordTimeLong >= periodEndTime) {
                        continue
                    }
                }
                count++
            }
            return count
        }
        // Unit 2 counts the week that starts at DateUtils.firstDayOfWeek. Long text times are kept
        // when their day prefix sorts within [startKey, endKey), so the formatted day must sort in
        // date order as text.
        if (unit != null && unit == 2) {
            val weekStartTime: Long = DateUtils.firstDayOfWeek(Date(timeMillis))
            // Seven calendar days from the week start, so a daylight-saving change keeps the end at midnight.
            calendar.setTimeInMillis(weekStartTime)
            calendar.add(Calendar.DAY_OF_YEAR, 7)
            val weekEndTime = calendar.getTimeInMillis()
            val sdf: DateFormat = DateUtils.getDateFormat()
            val startKey: String = sdf.format(Date(weekStartTime))
            val endKey: String = sdf.format(Date(weekEndTime))
            var count = 0
            for (i in recordEntityList) {
                recordDay = i.record_time
                if (recordDay != null && recordDay.length >= 19) {
                    recordDay = recordDay!!.substring(0, 10)
                    if (recordDay.compareTo(startKey) < 0) {
                        continue
                    }
                    if (recordDay!!.compareTo(endKey) >= 0) {
                        continue
                    }
                } else {
                    val recordTimeLong: Long = i.recordTimeLong
                    if (weekStartTime > recordTimeLong || recordTimeLong >= weekEndTime) {
                        continue
                    }
                }
                count++
            }
            return count
        }

        // 自定义天数周期 [periodStart, periodEnd)
        if (unit != null && unit == 3) {
            val habitBeginTime: Long =
                DateUtils.parseTime(habitsEntity.begin_time, DateUtils.getDateFormat())
            val periodStart: Long =
                DateUtils.nextIntervalStart(habitBeginTime, Date(timeMillis), habitsEntity.customize_day_unit)
            val periodEnd: Long =
                periodStart + habitsEntity.customize_day_unit * 24L * 60 * 60 * 1000
            val sdf: DateFormat = DateUtils.getDateFormat()
            val startKey: String = sdf.format(Date(periodStart))
            val endKey: String = sdf.format(Date(periodEnd))
            var count = 0
            for (i in recordEntityList) {
                recordDay = i.record_time
                if (recordDay != null && recordDay.length >= 19) {
                    recordDay = recordDay!!.substring(0, 10)
                    if (recordDay.compareTo(startKey) < 0) {
                        continue
                    }
                    if (recordDay!!.compareTo(endKey) >= 0) {
                        continue
                    }
                } else {
                    val recordTimeLong: Long = i.recordTimeLong
                    if (periodStart > recordTimeLong || recordTimeLong >= periodEnd) {
                        continue
                    }
                }
                count++
            }
            return count
        }
        // Any other unit value, null included, counts 0.
        return 0
    }

    /**
     * 计算指定心愿在给定周期单位内的打卡次数
     *
     * repeat_unit 为 0 或 4 时，打卡次数 = 全部记录数。
     *
     * @param recordEntityList 心愿打卡表的记录列表
     * @param wishEntity       心愿实体信息
     * @param timeMillis       当前周期内的任一时间戳
     * @return 该心愿在 timeMillis 所在时间单位内的打卡次数
     */
    fun countWishRecordsInUnit(
        recordEntityList: List<WishRecordEntity>?,
        wishEntity: WishEntity,
        timeMillis: Long
    ): Int {
        // Null or empty lists give 0 for every unit.
        if (recordEntityList == null || recordEntityList.isEmpty()) return 0
        val calendar: Calendar = DateUtils.newCalendar()
        calendar.setTimeInMillis(timeMillis)
        // The day, month and year keys and the week bounds are all derived from timeMillis before
        // the unit is examined; each branch uses only its own key.
        val dayKey: String = DateUtils.getDateFormat().format(Date(timeMillis))
        val monthKey: String = java.lang.String.format(
            "%04d-%02d",
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1
        )
        val yearKey: String = java.lang.String.format("%04d", calendar.get(Calendar.YEAR))
        // The week starts on the DAY_OF_WEEK that HabitsApplication.dataVersion selects within the
        // week of timeMillis, at midnight, and ends seven calendar days later.
        calendar.set(Calendar.DAY_OF_WEEK, HabitsApplication.dataVersion)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        val weekStart: Long =
            CalendarUtils.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_YEAR, 7)
        val weekEnd: Long = calendar.getTimeInMillis()
        val unit = wishEntity.repeat_unit


        // Units 0 and 4 return every record; 1 counts the day, 2 the week, 5 the month, 6 the year
        // and 3 a custom span; null or any other unit returns 0.
        if ((unit == null || unit != 0) && (unit == null || unit != 4)) {
            if (unit == null || unit != 1) {
                if (unit == null || unit != 2) {
                    if (unit == null || unit != 5) {
                        if (unit == null || unit != 6) {
                            if (unit == null || unit != 3) {
                                return 0
                            }

                            // ── 自定义天数周期 [periodStart, periodEnd) ──────────────────────
                            val createTime: String? = wishEntity.create_time
                            // Without a create_time of at least 19 characters there is no anchor
                            // for the custom span, so the count is 0.
                            if (!(createTime != null && createTime.length >= 19)) {
                                return 0
                            }
                            // calendar is reused for parsing from here on; weekStart and weekEnd
                            // were already read from it, so they are unaffected.
                            val createMs: Long = DateUtils.parseDateInto(createTime, calendar)
                            val periodStart: Long = DateUtils.nextIntervalStart(
                                createMs,
                                Date(timeMillis),
                                wishEntity.customize_day_unit
                            )
                            val periodEnd: Long =
                                periodStart + wishEntity.customize_day_unit * 24L * 60 * 60 * 1000

                            var count = 0
                            for (i in recordEntityList) {
                                val rt: String? = i.getRecord_time()
                                // Records with shorter time text are skipped, as in the weekly
                                // branch; the day, month and year branches need only 10, 7 or 4
                                // characters.
                                if (rt != null && rt.length >= 19) {
                                    val rtMs: Long = DateUtils.parseDateInto(rt, calendar)
                                    // Half-open window: a record at exactly periodEnd starts the
                                    // next span.
                                    if (periodStart <= rtMs && rtMs < periodEnd) {
                                        count++
                                    }
                                }
                            }
                            return count
                        } else {
                            // 按年：统计与 timeMillis 同一年的记录
                            var count = 0
                            for (i in recordEntityList) {
                                val rt: String? = i.getRecord_time()
                                if (rt != null && rt.length >= 4) {
                                    val ry: String = rt.substring(0, 4)
                                    if (ry.equals(yearKey)) count++
                                }
                            }
                            return count
                        }
                    } else {
                        // 按月：统计与 timeMillis 同一月的记录
                        var count = 0
                        for (i in recordEntityList) {
                            val rt: String? = i.getRecord_time()
                            if (rt != null && rt.length >= 7) {
                                val ry: String = rt.substring(0, 7)
                                if (ry.equals(monthKey)) {
                                    count++
                                }
                            }
                        }
                        return count
                    }
                } else {
                    // 按周：记录时间落在本周 [weekStart, weekEnd) 内就计数
                    var count = 0
                    for (i in recordEntityList) {
                        val rt: String? = i.getRecord_time()
                        if (rt != null && rt.length >= 19) {
                            val rtMs: Long = DateUtils.parseDateInto(rt, calendar)
                            // Week times are parsed in full rather than matched by prefix, so a
                            // record at exactly weekEnd belongs to the next week.
                            if (weekStart <= rtMs && rtMs < weekEnd) {
                                count++
                            }
                        }
                    }
                    return count
                }
            } else {
                // 按天：统计与 timeMillis 同一天的记录
                var count = 0
                for (i in recordEntityList) {
                    val rt: String? = i.getRecord_time()
                    if (rt != null && rt.length >= 10) {
                        val rd: String = rt.substring(0, 10)
                        if (rd.equals(dayKey)) {
                            count++
                        }
                    }
                }
                return count
            }
        } else {
            return recordEntityList.size
        }
    }


}
