/*
 * Holds one habit with its check-in records and coin type, and derives figures from them: the
 * number of records in the current unit, finished unit cycles, current and best streaks, and the
 * total coin. Streak figures turn record times into period keys, which are period start times, and
 * sort them newest first. Those keys live in one cache that getSortedPeriodKeys and
 * getSortedPeriodKeysFromMillis both fill and read, keyed by repeat unit. The per-unit record
 * count is cached separately, per calendar day. Both caches are keyed on the repeat unit or day
 * only, so reassigning the habit or its records leaves stale results in place.
 */
package com.peldelin.todolist.plan.wish.data.entity

import app.adapter.CalendarUtils
import app.habits2.HabitsWidgetCache
import app.lifecycle.SharedUtils
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.HashSet

/**
 * Nothing here clears the caches below when habitsEntity or habitsRecordEntityList is reassigned.
 * Only a change of repeat_unit, or other times handed to computeStreaks, makes the period keys
 * get rebuilt.
 */
class HabitWithRecordEntity : Serializable {
    var habitsEntity: HabitsEntity? = null
    var habitsRecordEntityList: List<HabitsRecordEntity>? = null
    var coinTypeEntity: CoinTypeEntity? = null

    /**
     * Shared period-key cache, newest first; getSortedPeriodKeys reuses it whenever the repeat
     * unit matches, even if computeStreaks built it from times passed in.
     */
    @Volatile private var cachedSortedPeriodKeys: List<Long>? = null
    @Volatile private var cachedRepeatUnit: Int? = null
    /**
     * Copy of the times computeStreaks last keyed; null when the keys came from the records.
     */
    @Volatile private var cachedSourceTimes: List<Long>? = null
    
    // -1 代表未计算
    @Volatile private var hadRecordedNumInUnit = -1
    /**
     * Start of the day the cached count was computed for.
     */
    @Volatile private var hadRecordedNumInUnitTargetTime = Long.MIN_VALUE

    /**
     * Not read here; copySelf passes the same array reference to the copy.
     */
    @Volatile var precomputedHeatmapLevels: IntArray? = null
    @Volatile var precomputedHeatmapFingerprint: Long = 0L

    /**
     * Throws if habitsEntity is null; only the habit is copied, while the record list, the coin
     * type and the heatmap array are shared, and the period-key cache starts empty in the copy.
     */
    fun copySelf(): HabitWithRecordEntity {
        val entity = HabitWithRecordEntity()
        entity.habitsEntity = habitsEntity!!.copySelf()
        entity.habitsRecordEntityList = habitsRecordEntityList
        entity.coinTypeEntity = coinTypeEntity
        entity.hadRecordedNumInUnit = hadRecordedNumInUnit
        entity.hadRecordedNumInUnitTargetTime = hadRecordedNumInUnitTargetTime
        entity.precomputedHeatmapLevels = precomputedHeatmapLevels
        entity.precomputedHeatmapFingerprint = precomputedHeatmapFingerprint
        return entity
    }

    fun getHadRecordedNumInUnit(targetTimeMillis: Long = -1L): Int {
        // Any value of zero or less means now, so the default of -1 asks for today.
        val millis = if (targetTimeMillis > 0) targetTimeMillis else System.currentTimeMillis()
        val dayMillis = DateUtils.startOfDayOf(Date(millis))

        // 哨兵值 -1 表示尚未计算；同一天内直接复用缓存
        if (hadRecordedNumInUnit != -1 && hadRecordedNumInUnitTargetTime == dayMillis) {
            return hadRecordedNumInUnit
        }

        computeAndCacheUnitInfo(millis, dayMillis)
        // Guards against the counter itself leaving the sentinel in place.
        return if (hadRecordedNumInUnit != -1) hadRecordedNumInUnit else 0
    }

    /**
     * The finished unit cycles: how many periods of the habit's repeat unit hold at least its
     * record count per unit, counting the records made at [startTime] or later.
     */
    fun getHadFinishUnitCircleTime(startTime: Long): Int {
        val habits = habitsEntity ?: return 0
        val records = habitsRecordEntityList ?: return 0
        val countsByPeriod = HashMap<Long, Int>()
        for (record in records) {
            val time = record.recordTimeLong
            // Records whose time fails to parse come back as -1 and are dropped here.
            if (time <= 0L || time < startTime) continue
            val key = getPeriodKey(time, habits.repeat_unit)
            countsByPeriod[key] = (countsByPeriod[key] ?: 0) + 1
        }
        // Example: weekly unit, 3 per unit, with three records in one week and one in the next,
        // gives counts {3, 1}, so the result is 1.
        return countsByPeriod.values.count { it >= habits.record_count_in_unit_time }
    }

    /**
     * 统一的缓存计算触发器
     */
    private fun computeAndCacheUnitInfo(millis: Long, dayMillis: Long) {
        val records = habitsRecordEntityList
        val habits = habitsEntity
        // Counting the records that fall in the unit around millis is left to HabitsWidgetCache;
        // with no records or no habit the cached count is 0.
        hadRecordedNumInUnit = if (records != null && habits != null) {
            HabitsWidgetCache.countHabitRecordsInUnit(records, habits, millis)
        } else {
            0
        }
        hadRecordedNumInUnitTargetTime = dayMillis
    }

    /**
     * 统一归一化周期点
     */
    private fun getPeriodKey(timeMillis: Long, repeatUnit: Int): Long {
        val date = Date(timeMillis)
        // Maps a time to the start of its period, so every time in one period gives the same key;
        // unit 1 and any unlisted unit fall to start of day.
        return when (repeatUnit) {
            5 -> { // 月
                val cal = DateUtils.newCalendar()
                cal.time = date
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                CalendarUtils.toMillisWithClearedTime(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
            }
            6 -> { // 年
                val cal = DateUtils.newCalendar()
                cal.time = date
                cal.set(Calendar.MONTH, Calendar.JANUARY)
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                CalendarUtils.toMillisWithClearedTime(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
            }
            3 -> { // 自定义天数
                val customDays = habitsEntity?.customize_day_unit ?: 1
                // Custom periods are laid out from the habit's epoch in steps of
                // customize_day_unit days, with 1 when that is null.
                DateUtils.nextIntervalStart(getHabitEpochMillis(), date, customDays)
            }
            2 -> { // 周
                DateUtils.firstDayOfWeek(date)
            }
            else -> DateUtils.startOfDayOf(date)
        }
    }

    /**
     * Epoch is the start of day of begin_time, else of create_time, else 0 when neither parses.
     */
    private fun getHabitEpochMillis(): Long {
        val beginTime = habitsEntity?.begin_time
        if (!beginTime.isNullOrEmpty()) {
            val date = DateUtils.parseDate(beginTime)
            if (date != null) return DateUtils.startOfDayOf(date)
        }
        val createTime = habitsEntity?.create_time
        if (!createTime.isNullOrEmpty()) {
            val date = DateUtils.parseDate(createTime)
            if (date != null) return DateUtils.startOfDayOf(date)
        }
        return 0
    }

    /**
     * 统一获取上一周期点
     */
    private fun getPreviousPeriodKey(periodKey: Long, repeatUnit: Int): Long {
        val cal = DateUtils.newCalendar()
        cal.timeInMillis = periodKey
        // Steps one unit back; unit 3 steps back customize_day_unit days, matching the step width
        // getPeriodKey uses.
        when (repeatUnit) {
            1 -> cal.add(Calendar.DAY_OF_YEAR, -1)
            2 -> cal.add(Calendar.WEEK_OF_YEAR, -1)
            3 -> {
                val customDays = habitsEntity?.customize_day_unit ?: 1
                cal.add(Calendar.DAY_OF_YEAR, -customDays)
            }
            5 -> cal.add(Calendar.MONTH, -1)
            6 -> cal.add(Calendar.YEAR, -1)
            else -> cal.add(Calendar.DAY_OF_YEAR, -1)
        }
        return cal.timeInMillis
    }

    /**
     * 直接接收外部传入的时间戳列表，计算当前连续周期数与最佳连续周期数
     */
    fun computeStreaks(parsedTimesMillis: List<Long>): Pair<Int, Int> {
        if (parsedTimesMillis.isEmpty() || habitsEntity == null) return Pair(0, 0)
        val repeatUnit = habitsEntity!!.repeat_unit ?: 1
        // Unit 0 has no periods: any time at all counts as a streak of 1 for both values.
        if (repeatUnit == 0) {
            val hit = if (parsedTimesMillis.isNotEmpty()) 1 else 0
            return Pair(hit, hit)
        }

        // Uses the shared cache only when the repeat unit and parsedTimesMillis match the earlier
        // call.
        val sortedKeys = getSortedPeriodKeysFromMillis(parsedTimesMillis)
        if (sortedKeys.isEmpty()) return Pair(0, 0)

        val currentPeriodKey = getPeriodKey(System.currentTimeMillis(), repeatUnit)
        val previousPeriodKey = getPreviousPeriodKey(currentPeriodKey, repeatUnit)

        var current = 0
        // The current streak is kept alive only if the newest key is this period or the one
        // before, so a check-in missed today does not break it until the period ends.
        if (sortedKeys[0] == currentPeriodKey || sortedKeys[0] == previousPeriodKey) {
            current = 1
            var lastExpectedKey = getPreviousPeriodKey(sortedKeys[0], repeatUnit)

            // Example, daily: keys [D, D-1, D-3] with D today give 2, since D-3 is below the
            // expected D-2 and ends the walk; a key above the expected one is skipped without
            // ending the run.
            for (i in 1 until sortedKeys.size) {
                if (sortedKeys[i] == lastExpectedKey) {
                    current++
                    lastExpectedKey = getPreviousPeriodKey(lastExpectedKey, repeatUnit)
                } else if (sortedKeys[i] < lastExpectedKey) {
                    break
                }
            }
        }

        // Best run over all keys, restarted at each gap: [D, D-1, D-3, D-4, D-5] gives runs 2 and
        // 3, so best is 3.
        var best = 1
        var run = 1
        var expectedKey = getPreviousPeriodKey(sortedKeys[0], repeatUnit)
        for (i in 1 until sortedKeys.size) {
            if (sortedKeys[i] == expectedKey) {
                run++
                expectedKey = getPreviousPeriodKey(expectedKey, repeatUnit)
            } else if (sortedKeys[i] < expectedKey) {
                run = 1
                expectedKey = getPreviousPeriodKey(sortedKeys[i], repeatUnit)
            }
            
            if (run > best) best = run
        }

        return Pair(current, best)
    }

    /**
     * 供 computeStreaks 使用：将传入的时间戳归一化为周期点并倒序排列，与 getSortedPeriodKeys 共用缓存
     */
    private fun getSortedPeriodKeysFromMillis(times: List<Long>): List<Long> {
        val repeatUnit = habitsEntity?.repeat_unit ?: 1

        // A hit needs the same unit and a times list equal element by element to the one stored.
        if (cachedSortedPeriodKeys != null && cachedRepeatUnit == repeatUnit && cachedSourceTimes == times) {
            return cachedSortedPeriodKeys!!
        }

        // One Calendar is reused; each pass resets its time first, so no field carries over
        // between times.
        val cal = DateUtils.newCalendar()
        val habitEpochMillis = if(repeatUnit == 3) getHabitEpochMillis() else 0L
        val customDays = if(repeatUnit == 3) habitsEntity?.customize_day_unit ?: 1 else 0

        val periodSet = HashSet<Long>(times.size) // 按输入大小预设 Set 容量
        for (time in times) {
            cal.timeInMillis = time
            val pKey = when (repeatUnit) {
                5 -> {
                    cal.set(Calendar.DAY_OF_MONTH, 1)
                    cal.set(Calendar.HOUR_OF_DAY, 0)
                    cal.set(Calendar.MINUTE, 0)
                    CalendarUtils.toMillisWithClearedTime(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
                }
                6 -> {
                    cal.set(Calendar.MONTH, Calendar.JANUARY)
                    cal.set(Calendar.DAY_OF_MONTH, 1)
                    cal.set(Calendar.HOUR_OF_DAY, 0)
                    cal.set(Calendar.MINUTE, 0)
                    CalendarUtils.toMillisWithClearedTime(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
                }
                3 -> DateUtils.nextIntervalStart(habitEpochMillis, Date(time), customDays)
                2 -> {
                    // The week start comes from HabitsApplication.firstDayOfWeek here, while
                    // getPeriodKey uses DateUtils.firstDayOfWeek.
                    cal.set(Calendar.DAY_OF_WEEK, HabitsApplication.firstDayOfWeek)
                    cal.set(Calendar.HOUR_OF_DAY, 0)
                    cal.set(Calendar.MINUTE, 0)
                    CalendarUtils.toMillisWithClearedTime(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
                }
                else -> {
                    cal.set(Calendar.HOUR_OF_DAY, 0)
                    cal.set(Calendar.MINUTE, 0)
                    CalendarUtils.toMillisWithClearedTime(cal, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
                }
            }
            // The set drops duplicates, so several check-ins in one period give one key.
            periodSet.add(pKey)
        }

        // Newest first, which the streak walks in computeStreaks, getCurrentStreak and
        // getBestStreak need.
        val keys = periodSet.sortedWith(Comparator.reverseOrder())
        // 🟢 统一赋值给缓存字段，确保 computeStreaks 路径下的周期列表缓存同样生效
        this.cachedSortedPeriodKeys = keys
        this.cachedRepeatUnit = repeatUnit
        // Stored as a copy, so later changes to the caller's list do not alter the cache key.
        this.cachedSourceTimes = times.toList()
        return keys
    }

    fun getCurrentStreak(): Int {
        if (habitsRecordEntityList.isNullOrEmpty() || habitsEntity == null) return 0
        val repeatUnit = habitsEntity!!.repeat_unit ?: 1
        if (repeatUnit == 0) {
            return if (habitsRecordEntityList!!.isNotEmpty()) 1 else 0
        }

        val currentPeriodKey = getPeriodKey(System.currentTimeMillis(), repeatUnit)
        val previousPeriodKey = getPreviousPeriodKey(currentPeriodKey, repeatUnit)

        val sortedKeys = getSortedPeriodKeys()
        if (sortedKeys.isEmpty()) return 0
        // The newest key must be this period or the last one, else the streak has already lapsed.
        if (sortedKeys[0] != currentPeriodKey && sortedKeys[0] != previousPeriodKey) return 0

        var current = 0
        var lastExpectedKey = getPreviousPeriodKey(sortedKeys[0], repeatUnit)
        // Same walk as the current-streak part of computeStreaks, but over keys taken from the
        // records.
        for (i in sortedKeys.indices) {
            if (i == 0) {
                current = 1
                continue
            }

            if (sortedKeys[i] == lastExpectedKey) {
                current++
                lastExpectedKey = getPreviousPeriodKey(lastExpectedKey, repeatUnit)
            } else if (sortedKeys[i] < lastExpectedKey) {
                break
            }
        }
        return current
    }

    fun getBestStreak(): Int {
        if (habitsRecordEntityList.isNullOrEmpty() || habitsEntity == null) return 0
        val repeatUnit = habitsEntity!!.repeat_unit ?: 1
        if (repeatUnit == 0) {
            return if (habitsRecordEntityList!!.isNotEmpty()) 1 else 0
        }

        val sortedKeys = getSortedPeriodKeys()
        // Can still be empty when no record_time parses, even with records present.
        if (sortedKeys.isEmpty()) return 0
        var best = 1
        var run = 1
        var expectedKey = getPreviousPeriodKey(sortedKeys[0], repeatUnit)

        for (i in 1 until sortedKeys.size) {
            if (sortedKeys[i] == expectedKey) {
                run++
                expectedKey = getPreviousPeriodKey(expectedKey, repeatUnit)
            } else if (sortedKeys[i] < expectedKey) {
                run = 1
                expectedKey = getPreviousPeriodKey(sortedKeys[i], repeatUnit)
            }

            if (run > best) best = run
        }
        return best
    }

    private fun getSortedPeriodKeys(): List<Long> {
        val repeatUnit = habitsEntity?.repeat_unit ?: 1

        // 周期单位未变时直接返回缓存结果
        if (cachedSortedPeriodKeys != null && cachedRepeatUnit == repeatUnit) {
            return cachedSortedPeriodKeys!!
        }

        val keys = if (habitsRecordEntityList.isNullOrEmpty()) {
            emptyList()
        } else {
            habitsRecordEntityList!!
                .mapNotNull { DateUtils.parseDate(it.record_time)?.time }
                .map { getPeriodKey(it, repeatUnit) }
                .distinct()
                .sortedByDescending { it }
        }
        this.cachedSortedPeriodKeys = keys
        this.cachedRepeatUnit = repeatUnit
        // A null source list makes the next computeStreaks call miss the cache and rebuild it from
        // its own times.
        this.cachedSourceTimes = null
        return keys
    }

    fun getTotalCoin(): Double {
        val habits = habitsEntity ?: return 0.0
        val records = habitsRecordEntityList ?: return 0.0
        var total = 0.0
        for (record in records) {
            val realCoin = record.real_coin
            // A record's own real_coin wins; if it is present but unparseable, the record adds
            // nothing and there is no fallback to the habit's amount.
            if (!realCoin.isNullOrEmpty()) {
                // 实际金额无法解析时不计入
                val coin = SharedUtils.parseDoubleLoose(realCoin)
                if (coin != null) {
                    total = SharedUtils.addDecimal(total, coin)
                }
                continue
            }
            val coinsStr = habits.coins_str
            if (!coinsStr.isNullOrEmpty()) {
                // Otherwise coins_str is used, with coins as the fallback when it does not parse;
                // example: real_coin "2.5" plus two records without one and coins_str "1" gives
                // 4.5.
                total = SharedUtils.addDecimal(total, SharedUtils.parseDoubleLoose(coinsStr) ?: habits.coins)
                continue
            }
            total = SharedUtils.addDecimal(total, habits.coins)
        }
        return total
    }
}
