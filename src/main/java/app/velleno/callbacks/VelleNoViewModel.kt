/*
 * Backs a habit add-or-edit screen. The constructor fills the observable fields from an existing
 * HabitWithRecordEntity, or with defaults when it is null. The setter methods then keep related
 * fields consistent as the user changes repeat mode, rewards, random range, target and duration.
 * saveHabit validates the fields in a fixed order and stops with a message at the first failure;
 * otherwise it builds a fresh HabitsEntity, prepares calendar reminders and passes everything to
 * SaveHabitRunnable through BackgroundExecutor. isNegativeReward is decided once in the
 * constructor from the sign of the stored coins, and it steers how later setters and saveHabit
 * treat rewards, random range and target.
 */
package app.velleno.callbacks

import app.analytics.EventLogger
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.J_2
import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel
import app.calendar.CalendarEvent
import calendar.CalendarUtils
import com.bumptech.glide.d_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.calendar.CalendarProviderManager.CalendarProviderStatus
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import app.files.BackgroundExecutor
import app.lifecycle.SharedUtils
import app.habits.HabitsRepository
import app.util.DateUtils
import toast.ToastUtils
import app.habits.dao.UiUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * A null habitWithRecord means a new habit is being created. Otherwise its habitsEntity is loaded
 * for editing, and saveHabit reads its record list to decide the status of a one-time habit.
 */
class VelleNoViewModel(val habitWithRecord: HabitWithRecordEntity?) : ViewModel() {

    val addEvent = J_2<Any>(1)
    @JvmField
    val finishEvent = J_2<Any>(1)
    @JvmField
    val calendarEvent = J_2<Any>(1)
    @JvmField
    val refreshEvent = J_2<Any>(1)

    /**
     * Holds one CalendarEvent per reminder. addNoticeTime appends one-minute events to it, and
     * saveHabit later rewrites each event's content, times, duration and recurrence rule before
     * handing the list over.
     */
    val calendarTimesList = K_2<ArrayList<CalendarEvent>>()

    /** The reminders shown in the editor's list, under the name the list rows use. */
    val reminderList get() = calendarTimesList

    @JvmField
    val navigateEvent = J_2<Any>(1)

    @JvmField
    val reloadEvent = J_2<Any>(1)

    /** The editor's close (save) button was tapped (VelleNoClickListener2 kind 0); the editor saves. */
    val clickEvent = J_2<Any>(1)

    @JvmField
    val content: ObservableField<String> = ObservableField()
    @JvmField
    val description: ObservableField<String> = ObservableField()
    @JvmField
    val beginTime: ObservableField<String> = ObservableField()
    @JvmField
    val endTime: ObservableField<String> = ObservableField()
    /**
     * This is false for a new habit and true when editing. saveHabit refuses to save only when it
     * is false and iconPath is empty, so only new habits must have an icon picked.
     */
    @JvmField
    val iconRequired: ObservableField<Boolean> = ObservableField()

    @JvmField
    val statusText = K_2<Any>()
    @JvmField
    val titleText = K_2<Any>()
    /**
     * True means the habit has no end date. saveHabit then stores end_time as "-1" and gives the
     * calendar rule an end of -1 instead of a date.
     */
    @JvmField
    val endTimeForever = K_2<Boolean>(false)

    /** The end-date picker's results: the picked end date, and the open-end choice (true). */
    val selectedDate get() = statusText
    val pickerDismissed get() = endTimeForever

    val messageEvent = J_2<String>(1)
    val calendarHintEvent = J_2<Boolean>(1)

    @JvmField
    val repeatUnitText: ObservableField<String> = ObservableField()

    @JvmField
    val recordCountText: ObservableField<String> = ObservableField()

    @JvmField
    val customizeDayText: ObservableField<String> = ObservableField()

    @JvmField
    val coinsText: ObservableField<String> = ObservableField()
    @JvmField
    val reduceCoinText: ObservableField<String> = ObservableField()

    @JvmField
    val extraRewardEnabled: ObservableField<Boolean> = ObservableField(true)
    @JvmField
    val extraRecordEnabled: ObservableField<Boolean> = ObservableField(false)
    val extraRecordMode: ObservableField<Int> = ObservableField(0)
    @JvmField
    val extraPunchReward: ObservableField<String> = ObservableField("0")
    /**
     * The four saved fields are written only by updateRepeatFields. The negative pair is filled
     * for penalty habits, and the other pair for reward habits.
     */
    var savedExtraMode: Int = 0
    var savedExtraReward: String = "0"
    var savedNegativeMode: Int = 0
    var savedNegativeReward: String = "0"
    /**
     * Set true in the constructor when the stored coin value parses below zero. Coin and
     * extra-reward fields then show absolute values, and saveHabit negates them again when
     * building the entity.
     */
    var isNegativeReward: Boolean = false

    @JvmField
    val randomRangeValue: ObservableField<Int> = ObservableField()
    @JvmField
    val randomRangeMax: ObservableField<Int> = ObservableField()

    /**
     * These mirror randomRangeEnabled and randomRangeValue, as computed by updateRandomFields.
     * They stay false and 0 for penalty habits, because setRandomRange resets them and the update
     * is skipped.
     */
    var randomRangeOn: Boolean = false
    var randomRangeInt: Int = 0

    @JvmField
    val repeatEveryDay: ObservableField<Boolean> = ObservableField<Boolean>()
    @JvmField
    val repeatEveryWeek: ObservableField<Boolean> = ObservableField<Boolean>()
    @JvmField
    val repeatEveryMonth: ObservableField<Boolean> = ObservableField<Boolean>()
    @JvmField
    val repeatEveryYear: ObservableField<Boolean> = ObservableField<Boolean>()
    @JvmField
    val repeatCustomDays: ObservableField<Boolean> = ObservableField<Boolean>()

    @JvmField
    val repeatUnlimited: ObservableField<Boolean> = ObservableField<Boolean>()

    @JvmField
    val repeatOnce: ObservableField<Boolean> = ObservableField<Boolean>()

    @JvmField
    val recordCountVisible: ObservableField<Boolean> = ObservableField<Boolean>()

    @JvmField
    val hasCalendarEvents: ObservableField<Boolean> = ObservableField()

    val targetSwitchOn: ObservableField<Boolean> = ObservableField()
    @JvmField
    val targetEnabled: ObservableField<Boolean> = ObservableField()
    @JvmField
    val targetNonInterruptible: ObservableField<Boolean> = ObservableField()

    @JvmField
    val targetNumText: ObservableField<String> = ObservableField("10")
    @JvmField
    val targetFinishRewardText: ObservableField<String> = ObservableField("0")

    val targetStartText: ObservableField<String> = ObservableField("")

    @JvmField
    val hasTargetStart: ObservableField<Boolean> = ObservableField(false)

    @JvmField
    val extraNoticeEnabled: ObservableField<Boolean> = ObservableField()
    @JvmField
    val randomRangeEnabled: ObservableField<Boolean> = ObservableField(false)
    @JvmField
    val coinsPositive: ObservableField<Boolean> = ObservableField()
    val durationVisible: ObservableField<Boolean> = ObservableField()

    @JvmField
    val durationEnabled: ObservableField<Boolean> = ObservableField()

    @JvmField
    val draneNixRecordTimeStyle: ObservableField<Int> = ObservableField(0)

    val showDescriptionCard: ObservableField<Boolean> = ObservableField(false)
    val showWeekHeatmap: ObservableField<Boolean> = ObservableField(false)
    val showMonthHeatmap: ObservableField<Boolean> = ObservableField(false)
    val showYearHeatmap: ObservableField<Boolean> = ObservableField(false)

    @JvmField
    val durationText: ObservableField<String> = ObservableField()

    /**
     * Index i stands for the digit i+1 in when_show_in_week, so index 0 matches "1" and index 6
     * matches "7". The constructor adds seven entries, and buildWeekDaysString reads them back.
     */
    var weekDays = ArrayList<Boolean>()
    val weekDaysLive = K_2<ArrayList<Boolean>>()

    /**
     * Set by saveHabit to DateUtils.getDaysBetween(now, chosen begin date).
     */
    @JvmField
    var beginOffsetDays: Int = 0

    /**
     * -1 means no group. setGroupId maps any value of zero or below to -1, and saveHabit stores
     * the value as an Int.
     */
    @JvmField
    var groupId = -1L

    /**
     * True only when the edited habit already had a target. saveHabit then keeps that target's
     * progress and start time instead of starting a new target.
     */
    var habitHasTarget = false

    /**
     * Stays -1 until the first setRepeatUnit call, so that first call never counts as leaving
     * unlimited mode (4).
     */
    var currentRepeatUnit = -1

    @JvmField val coinTypeUuid: ObservableField<String> = ObservableField<String>()

    @JvmField var iconPath: String? = ""
    @JvmField var iconThemeColor: String? = ""

    /**
     * The habit being edited, or null when adding. saveHabit copies its id, sort numbers, last
     * check time, status, target progress and target start time into the new entity.
     */
    @JvmField
    var editingHabit: HabitsEntity? = null

    init {
        Log.i("tracevm", "VelleNoViewModel()")

        val habitsEntity = habitWithRecord?.habitsEntity

        Log.i("trace", "initDefaultValue  habitsEntity:$habitsEntity")

        // These defaults apply on both paths. The edit branch may overwrite coinsPositive, and
        // setRepeatUnit resets coinsPositive to true before deciding it again.
        targetSwitchOn.set(true)
        coinsPositive.set(true)
        extraNoticeEnabled.set(true)
        durationVisible.set(true)

        hasCalendarEvents.set(false)

        savedExtraMode = 0
        savedExtraReward = "0"
        savedNegativeMode = 0
        savedNegativeReward = "0"

        // The label is computed into a field that is not kept.
        val defaultLabel = ObservableField<Any>()
        defaultLabel.set(UiUtils.formatLabel(null))

        // A new habit starts with today as begin and end date, an open end, daily repeat on all
        // seven days, one record per period, 1 coin, 30 custom days, and a target of 10 that is
        // switched off.
        if (habitsEntity == null) {

            setTargetStart(null)

            reduceCoinText.set("0")
            extraRecordEnabled.set(false)
            extraRecordMode.set(0)
            extraPunchReward.set("0")
            setExtraPunchMode(0, "0")
            targetNumText.set("10")
            targetFinishRewardText.set("0")
            targetNonInterruptible.set(false)
            targetEnabled.set(false)

            iconRequired.set(false)

            val curBeginTime = DateUtils.formatTime(DateUtils.getCalendar().timeInMillis, DateUtils.getDateFormat())
            beginTime.set(curBeginTime)

            endTime.set(curBeginTime)

            recordCountText.set("1")

            customizeDayText.set("30")

            repeatUnitText.set(HabitsApplication.instance.resources.getString(2132017414))

            coinsText.set("1")

            setRandomRange(0, false)

            weekDays.add(0, true)
            weekDays.add(1, true)
            weekDays.add(2, true)
            weekDays.add(3, true)
            weekDays.add(4, true)
            weekDays.add(5, true)
            weekDays.add(6, true)

            endTimeForever.k(true)

            calendarTimesList.k(ArrayList())

            // recordCountText already holds "1" here, so setRepeatUnit leaves it unchanged.
            setRepeatUnit(1)

            draneNixRecordTimeStyle.set(0)
            showDescriptionCard.set(false)
            showWeekHeatmap.set(false)
            showMonthHeatmap.set(false)
            showYearHeatmap.set(false)

            coinTypeUuid.set("default")
        } else {

            // Edit path: each stored field is copied into its observable. The four display flags
            // are stored as numbers, and only the value 1 counts as on.
            draneNixRecordTimeStyle.set(habitsEntity.draneNixRecordTimeStyle)
            showDescriptionCard.set(habitsEntity.showDescriptionCard.toInt() == 1)
            showWeekHeatmap.set(habitsEntity.showWeekHeatmap.toInt() == 1)
            showMonthHeatmap.set(habitsEntity.showMonthHeatmap.toInt() == 1)
            showYearHeatmap.set(habitsEntity.showYearHeatmap.toInt() == 1)

            // Capped at 100, so a stored 250 shows as 100 and a null shows as 0. setRandomRange
            // also clamps values below zero.
            val curRandomNumber = Math.min(100, habitsEntity.random_range?.toInt() ?: 0)

            reduceCoinText.set(habitsEntity.reduce_coin_per)
            extraRecordMode.set(habitsEntity.extraRecordMode)
            extraRecordEnabled.set(habitsEntity.extraRecordMode.toInt() == 2)

            if (habitsEntity.hadTarget()) {
                habitHasTarget = true

                // target_num is shown as whole-number text, for example 10 becomes "10". A habit
                // without a target keeps the default "10".
                targetNumText.set(habitsEntity.target_num.toInt().toString())
                targetFinishRewardText.set(habitsEntity.target_num_finish_reward)
                targetNonInterruptible.set(habitsEntity.boolIsTargetNonInterruptible)
            } else {
                habitHasTarget = false

                targetNonInterruptible.set(false)
            }
            setTargetStart(habitsEntity)

            targetEnabled.set(habitHasTarget)

            iconRequired.set(true)

            groupId = habitsEntity.group_id.toLong()

            editingHabit = habitsEntity

            val curbeginTime = DateUtils.formatTime(DateUtils.getCalendar().timeInMillis, DateUtils.getDateFormat())

            content.set(editingHabit?.content)
            description.set(editingHabit?.description)
            beginTime.set(editingHabit?.begin_time)
            // An end_time of "-1" means open-ended. The end field then shows today's date, so the
            // picker still has a date to start from.
            if ("-1" != editingHabit?.end_time) {
                endTime.set(editingHabit?.end_time)
                endTimeForever.k(false)
            } else {
                endTime.set(curbeginTime)
                endTimeForever.k(true)
            }

            customizeDayText.set(editingHabit?.customize_day_unit.toString())

            // coins_str takes precedence. coins is used only when coins_str is null or empty.
            val tempCoin: String?
            val tempCoinsStr = editingHabit?.coins_str
            if (!tempCoinsStr.isNullOrEmpty()) {
                tempCoin = tempCoinsStr
            } else {
                tempCoin = editingHabit?.coins.toString()
            }
            coinsText.set(tempCoin)
            // The sign decides penalty mode. For example, "-3" sets isNegativeReward and shows
            // "3.0", since Math.abs works on the Double. A null, or text that does not parse,
            // lands in the empty catch and leaves the habit as a reward habit.
            try {
                val tempLongCoin = tempCoin!!.toDouble()
                if (tempLongCoin < 0) {
                    isNegativeReward = true
                    coinsText.set(Math.abs(tempLongCoin).toString())
                }
            } catch (e: Exception) {
            }
            coinsPositive.set(!isNegativeReward)

            // This runs after isNegativeReward is known, so a penalty habit always loads with
            // random range switched off, whatever range is stored.
            setRandomRange(curRandomNumber, curRandomNumber > 0)

            // For penalty habits the reward is shown without its sign, so "-2" shows as "2.0". If
            // parsing fails, the raw text is kept, and a null is turned into "0" by
            // setExtraPunchMode.
            var tempExtraPunchReward = editingHabit?.extraPunchReward
            try {
                val tempLongExtraPunchReward = tempExtraPunchReward!!.toDouble()
                if (isNegativeReward) {
                    tempExtraPunchReward = Math.abs(tempLongExtraPunchReward).toString()
                }
            } catch (e: Exception) {
            }
            extraPunchReward.set(tempExtraPunchReward)

            // setExtraPunchMode also stores the mode and reward in the penalty or reward slot.
            // That is why it must run after isNegativeReward has been decided.
            setExtraPunchMode(if (extraRecordMode.get() == null) {
                0
            } else {
                extraRecordMode.get()!!
            }, tempExtraPunchReward)

            // setRepeatUnit runs while recordCountText is still unset, so it writes "1". The next
            // line then overwrites that with the stored count.
            setRepeatUnit(habitsEntity.repeat_unit)

            recordCountText.set(editingHabit?.record_count_in_unit_time.toString())
            val daysString = habitsEntity.when_show_in_week

            // Each day is checked by digit. For example, "1,3,7" marks indices 0, 2 and 6, and an
            // empty string marks none.
            weekDays.add(0, daysString.contains("1"))
            weekDays.add(1, daysString.contains("2"))
            weekDays.add(2, daysString.contains("3"))
            weekDays.add(3, daysString.contains("4"))
            weekDays.add(4, daysString.contains("5"))
            weekDays.add(5, daysString.contains("6"))
            weekDays.add(6, daysString.contains("7"))

            weekDaysLive.k(weekDays)

            calendarTimesList.k(ArrayList())
            // notice_times holds "calendarId:timestampMillis" pairs separated by commas. Only the
            // clock time of each timestamp is kept, because addNoticeTime moves it onto today's
            // date; the id is only logged.
            val times = habitsEntity.notice_times
            if (times != null && times.isNotEmpty() && times.length > 0) {
                val tempArr = Pattern.compile(",").split(times)
                for (i in tempArr.indices) {
                    val temp = Pattern.compile(":").split(tempArr[i])
                    val calendarID = temp[0]
                    val noticeTimeStamp = temp[1]

                    val calendar = DateUtils.getCalendar()
                    calendar.setTimeInMillis(noticeTimeStamp.toLong())
                    addNoticeTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))
                    Log.i("trace", "calendarID:$calendarID   noticeTimeStamp:$noticeTimeStamp")
                }
            }

            coinTypeUuid.set(editingHabit?.coinTypeUUID)
        }

        // Durations are kept in milliseconds. setTaskDuration turns them into whole minutes for
        // the text field.
        if (habitsEntity == null) {
            setTaskDuration(0)
        } else {
            setTaskDuration(habitsEntity.taskDuration)
        }
    }

    /**
     * Builds a one-minute CalendarEvent at the given clock time today. Date() supplies today's
     * date and the current milliseconds, and the setters replace hour, minute and second. For
     * example, (8, 30, 0) gives an event from 08:30:00 to 08:31:00 today. The event is appended to
     * the list from calendarTimesList.d(), and the list is passed back through k.
     */
    fun addNoticeTime(hour: Int, minutes: Int, seconds: Int) {
        val date = Date()
        date.hours = hour
        date.minutes = minutes
        date.seconds = seconds

        val beginTime = date.time
        val endTime = beginTime + 60000L

        val newCalendarEvent = CalendarEvent(beginTime, endTime)

        val oldCalendarList = calendarTimesList.d()
        oldCalendarList.add(newCalendarEvent)
        calendarTimesList.k(oldCalendarList)
    }

    /**
     * Clamps the number to 0..100, so 150 becomes 100 and -5 becomes 0, and uses it as both value
     * and max. randomRangeEnabled follows isOn except for penalty habits, where it is false.
     * randomRangeOn and randomRangeInt are reset first, and only updateRandomFields can raise them
     * again.
     */
    fun setRandomRange(
        numberInt: Int,
        isOn: Boolean
    ) {
        randomRangeOn = false
        randomRangeInt = 0

        val safeValue = Math.max(0, Math.min(100, numberInt))
        randomRangeValue.set(safeValue)
        randomRangeMax.set(safeValue)
        randomRangeEnabled.set(if (isNegativeReward) false else isOn)
        updateRandomFields()
        if (isNegativeReward) {
            randomRangeEnabled.set(false)
        }
    }

    /**
     * Penalty habits leave the mirrors untouched. Otherwise the switch counts as on only when it
     * is exactly TRUE, a null value gives 0, and any other value is clamped to 0..100.
     */
    fun updateRandomFields() {
        if (!isNegativeReward) {
            randomRangeOn = java.lang.Boolean.TRUE.equals(randomRangeEnabled.get())
            val rand = randomRangeValue.get()
            randomRangeInt = if (rand != null) {
                Math.max(0, Math.min(100, rand))
            } else {
                0
            }
        }
    }

    /**
     * Joins the 1-based numbers of the selected days with commas and drops the trailing comma. For
     * example, [T,F,T,F,F,F,T] gives "1,3,7". With one day, "1," becomes "1"; with none, the
     * result is "".
     */
    fun buildWeekDaysString(): String {
        var result = ""
        for (i in weekDays.indices) {
            if (weekDays[i]) {
                result += (i + 1).toString() + ","
            }
        }
        return if (result.length > 1) {
            result.substring(0, result.length - 1)
        } else {
            result
        }
    }

    /**
     * Mode 2 is the only one that turns extraRecordEnabled on. A null reward is stored as "0". The
     * values are then copied into the matching saved slot.
     */
    fun setExtraPunchMode(mode: Int, reward: String?) {
        extraRecordMode.set(mode)
        extraRecordEnabled.set(mode == 2)
        extraPunchReward.set(reward ?: "0")

        updateRepeatFields()
    }

    // Remembers the extra punch settings separately for reward and penalty habits.
    fun updateRepeatFields() {
        // A null mode counts as 0 and a null reward as "0". A penalty habit never overwrites the
        // reward pair, and a reward habit never overwrites the penalty pair.
        val mode = if (extraRecordMode.get() == null) 0 else extraRecordMode.get()!!
        val reward = extraPunchReward.get() ?: "0"
        if (isNegativeReward) {
            savedNegativeMode = mode
            savedNegativeReward = reward
            return
        }
        savedExtraMode = mode
        savedExtraReward = reward
    }

    /**
     * Codes are 0 once, 1 daily, 2 weekly, 3 custom days, 4 unlimited, 5 monthly and 6 yearly,
     * matching the repeat_unit values saveHabit writes. All mode flags are cleared, then the
     * chosen one is raised. coinsPositive and extraRewardEnabled are restored to true, so only the
     * chosen mode can switch them off. An unknown code leaves every flag false but still becomes
     * currentRepeatUnit.
     */
    fun setRepeatUnit(repeatUnit: Int) {
        repeatOnce.set(false)
        repeatEveryDay.set(false)
        repeatEveryWeek.set(false)
        repeatEveryMonth.set(false)
        repeatEveryYear.set(false)
        repeatCustomDays.set(false)
        repeatUnlimited.set(false)
        coinsPositive.set(true)
        extraRewardEnabled.set(true)

        // Leaving the unlimited mode resets the record count.
        val leftUnlimited = currentRepeatUnit == 4 && repeatUnit != 4
        // For example, going from 4 to 2 with recordCountText "7" resets it to "1", while going
        // from 1 to 2 keeps "7".
        when (repeatUnit) {
            // Once: the record count is hidden and extra reward is switched off. saveHabit forces
            // one record for this mode.
            0 -> {
                repeatOnce.set(true)
                recordCountVisible.set(false)
                extraRewardEnabled.set(false)
                if (recordCountText.get().isNullOrEmpty() || leftUnlimited) {
                    recordCountText.set("1")
                }
            }
            1 -> {
                if (recordCountText.get().isNullOrEmpty() || leftUnlimited) {
                    recordCountText.set("1")
                }
                repeatUnitText.set(HabitsApplication.instance.resources.getString(2132017414))
                repeatEveryDay.set(true)
                recordCountVisible.set(true)
            }
            2 -> {
                if (recordCountText.get().isNullOrEmpty() || leftUnlimited) {
                    recordCountText.set("1")
                }
                repeatUnitText.set(HabitsApplication.instance.resources.getString(2132018454))
                repeatEveryWeek.set(true)
                recordCountVisible.set(true)
            }
            // Custom days reuses the unit text resource of mode 1. The day count itself lives in
            // customizeDayText.
            3 -> {
                if (recordCountText.get().isNullOrEmpty() || leftUnlimited) {
                    recordCountText.set("1")
                }
                repeatUnitText.set(HabitsApplication.instance.resources.getString(2132017414))
                repeatCustomDays.set(true)
                recordCountVisible.set(true)
            }
            // Unlimited leaves recordCountText alone, because saveHabit stores 99999 instead. With
            // coinsPositive false, saveHabit skips the reduce-coin checks and saves "0", and with
            // extraRewardEnabled false the extra record mode is saved as 0.
            4 -> {
                repeatUnitText.set(HabitsApplication.instance.resources.getString(2132017414))
                repeatUnlimited.set(true)
                recordCountVisible.set(false)
                coinsPositive.set(false)
                extraRewardEnabled.set(false)
            }
            5 -> {
                if (recordCountText.get().isNullOrEmpty() || leftUnlimited) {
                    recordCountText.set("1")
                }
                repeatUnitText.set(HabitsApplication.instance.resources.getString(2132017933))
                repeatEveryMonth.set(true)
                recordCountVisible.set(true)
            }
            6 -> {
                if (recordCountText.get().isNullOrEmpty() || leftUnlimited) {
                    recordCountText.set("1")
                }
                repeatUnitText.set(HabitsApplication.instance.resources.getString(2132018511))
                repeatEveryYear.set(true)
                recordCountVisible.set(true)
            }
            else -> {
            }
        }
        currentRepeatUnit = repeatUnit
    }

    fun setGroupId(findGroupId: Long) {
        if (findGroupId <= 0) {
            groupId = -1
            return
        }
        groupId = findGroupId
    }

    /**
     * Converts milliseconds to minutes with integer division, so 5,400,000 gives "90" and 30,000
     * gives "0". Only an exact zero disables the field, so 30,000 still leaves it enabled.
     * saveHabit reverses the conversion by multiplying minutes by 60,000.
     */
    fun setTaskDuration(duration: Long) {
        durationVisible.set(true)

        if (duration == 0L) {
            durationEnabled.set(false)
        } else {
            durationEnabled.set(true)
        }

        durationText.set(if (duration == 0L) {
            "0"
        } else {
            (duration / 60000L).toString()
        })
    }

    /**
     * Shows the target start only when the habit has a target and the raw value is neither empty
     * nor "-1". The value is reformatted as "yyyy-MM-dd HH:mm". If parsing throws, the first 16
     * characters are kept, which is the pattern's length; a shorter value is kept whole. A null
     * habit clears the text and the flag.
     */
    fun setTargetStart(habitsEntity: HabitsEntity?) {
        val rawTargetStartTime = habitsEntity?.target_start_time ?: ""

        if (habitsEntity != null && habitsEntity.hadTarget() && !rawTargetStartTime.isNullOrEmpty() && "-1" != rawTargetStartTime) {
            val formatWay = "yyyy-MM-dd HH:mm"
            var finalTargetStartTime = rawTargetStartTime

            try {
                finalTargetStartTime = DateUtils.formatTime(
                    DateUtils.parseDateTime(rawTargetStartTime),
                    SimpleDateFormat(formatWay, Locale.getDefault())
                )
            } catch (e: java.lang.Exception) {
                finalTargetStartTime = if (rawTargetStartTime.length >= 16) rawTargetStartTime.substring(0, 16) else rawTargetStartTime
            }

            targetStartText.set(finalTargetStartTime)
            hasTargetStart.set(true)
        } else {
            targetStartText.set("")
            hasTargetStart.set(false)
        }
    }

    /**
     * Stops early when a_2.O(v) returns false. If there are reminders and the calendar provider
     * status is anything other than MISSING, it emits calendarHintEvent(true) and returns without
     * calling saveHabit. With no reminders, or with status MISSING, it saves directly.
     */
    fun onSaveClick(v: View) {
        if (!a_2.O(v)) {
            return
        }

        val existsCalendarData = calendarTimesList.d()
        if (existsCalendarData != null && existsCalendarData.size > 0
                && d_2.r() != CalendarProviderStatus.MISSING) {
            calendarHintEvent.k(true)
            return
        }

        saveHabit()
    }

    /**
     * Runs the checks in order. Each failure posts a string resource through
     * ToastUtils.postMessage with messageEvent, or sends it to messageEvent directly for the
     * duration limit, and then returns, so later checks and the save do not run. Some steps change
     * coinsPositive or reduceCoinText before a later check fails. Success ends in a single
     * BackgroundExecutor.execute call.
     */
    fun saveHabit() {
        val timeFormat = DateUtils.getDateFormat()

        val newHabitsEntity = HabitsEntity()

        if (!iconRequired.get()!! && iconPath.isNullOrEmpty()) {
            ToastUtils.postMessage(HabitsApplication.instance, 2132018354, messageEvent)
            return
        }

        // Content must be non-empty, and a description may hold at most 200 characters.
        if (content.get() == null || content.get()!!.length <= 0) {
            ToastUtils.postMessage(HabitsApplication.instance, 2132018335, messageEvent)
        } else if (description.get() != null && description.get()!!.length > 200) {
            ToastUtils.postMessage(HabitsApplication.instance, 2132018349, messageEvent)
        } else if (!a_2.j(coinsText.get(), messageEvent, false)) {

        } else {
            val coinsStr = coinsText.get()
            // A penalty habit saves no reduce-coin amount: coinsPositive becomes false and
            // reduceCoinText becomes "0".
            if (isNegativeReward) {
                coinsPositive.set(false)
                reduceCoinText.set("0")
            } else {
                // A reduce-coin amount is required only while coinsPositive is true. When it is
                // false, as in unlimited mode, the amount is forced to "0", which passes the
                // following checks.
                if (coinsPositive.get()!! && (reduceCoinText.get() == null || reduceCoinText.get()!!.length <= 0)) {
                    ToastUtils.postMessage(HabitsApplication.instance, 2132018350, messageEvent)
                    return
                }

                if (!coinsPositive.get()!!) {
                    reduceCoinText.set("0")
                }
                val reduceCoin = reduceCoinText.get()!!
                // These reject a value with two or more dots, a leading dot or a trailing dot. For
                // example, "1.2.3", ".5" and "5." are all refused before any parsing.
                val pointIndex = reduceCoin.indexOf(".")
                if (SharedUtils.countDots(reduceCoin) >= 2 || pointIndex == 0 || pointIndex == reduceCoin.length - 1) {
                    ToastUtils.postMessage(HabitsApplication.instance, 2132018351, messageEvent)
                    return
                }

                if (SharedUtils.parseNumber(reduceCoinText.get()) == null) {
                    ToastUtils.postMessage(HabitsApplication.instance, 2132018351, messageEvent)
                    return
                }

                // At most two decimals are allowed, so "0.25" passes and "0.125" is refused.
                if (SharedUtils.countDecimalPlaces(reduceCoinText.get()) > 2) {
                    ToastUtils.postMessage(HabitsApplication.instance, 2132018353, messageEvent)
                    return
                }

                if (!SharedUtils.isValidNumber(reduceCoinText.get())) {
                    ToastUtils.postMessage(HabitsApplication.instance, 2132018352, messageEvent)
                    return
                }
            }

            val sureCoinPerSave = if (isNegativeReward) "0" else reduceCoinText.get()
            val freeOption = if (extraRecordMode.get() == null) {
                0
            } else {
                extraRecordMode.get()!!
            }

            // A custom extra reward (mode 2 while extraRewardEnabled is true) must pass a_2.j.
            // Modes 0 and 1 skip that check.
            if (java.lang.Boolean.TRUE == extraRewardEnabled.get()
                    && freeOption == 2
                    && !a_2.j(extraPunchReward.get(), messageEvent, false)) {
                return
            } else {
                var restrictInterruption = false
                val targetInterruptionNotEnabled = targetNonInterruptible
                if (targetInterruptionNotEnabled.get() != null) {
                    restrictInterruption = targetInterruptionNotEnabled.get()!!
                }

                // A target is saved only for reward habits with both target switches on. Otherwise
                // clearTargetRecordData is called on the new entity.
                if (!isNegativeReward
                        && targetSwitchOn.get()!! && targetEnabled.get()!!) {

                    val targetFinishReward = targetFinishRewardText.get()
                    if (!a_2.j(targetFinishReward, messageEvent, true)) {
                        return
                    }

                    val resultNumber = targetNumText
                    // Limiting the text to fewer than 10 characters keeps it within Int range (at
                    // most 999,999,999) before toInt is called. Zero and negative targets are
                    // refused.
                    if (null == resultNumber.get() || resultNumber.get()!!.length == 0
                            || resultNumber.get()!!.length >= 10
                            || resultNumber.get()!!.toInt() <= 0) {
                        ToastUtils.postMessage(HabitsApplication.instance, 2132018358, messageEvent)
                        return
                    }

                    // Existing progress must stay below the new target. For example, 12 done with
                    // a new target of 10 is refused, while 12 with a target of 15 is kept with 12
                    // done and the old start time.
                    if (habitHasTarget) {
                        val completeNumber = editingHabit!!.num_incircle
                        if (completeNumber.toInt() >= resultNumber.get()!!.toInt()) {
                            ToastUtils.postMessage(HabitsApplication.instance, 2132018359, messageEvent)
                            return
                        }
                        newHabitsEntity.num_incircle = completeNumber
                        newHabitsEntity.target_num = resultNumber.get()!!.toInt()
                        newHabitsEntity.target_start_time = editingHabit!!.target_start_time
                    } else {
                        // A new target starts now with zero progress.
                        newHabitsEntity.num_incircle = 0

                        newHabitsEntity.target_start_time = DateUtils.getNowString()
                        if (null != resultNumber.get()) {
                            newHabitsEntity.target_num = resultNumber.get()!!.toInt()
                        } else {
                            newHabitsEntity.target_num = -1
                        }
                    }

                    newHabitsEntity.target_num_finish_reward = targetFinishReward

                    newHabitsEntity.saveIsTargetCantInterruptibleByBoolean(restrictInterruption)
                } else {
                    newHabitsEntity.clearTargetRecordData()
                }

                newHabitsEntity.content = content.get()
                newHabitsEntity.description = description.get()
                newHabitsEntity.group_id = groupId.toInt()
                // The random range is saved only for reward habits whose switch is exactly TRUE.
                // Every other case saves 0.
                newHabitsEntity.random_range = if (!isNegativeReward && java.lang.Boolean.TRUE == randomRangeEnabled.get()) {
                    randomRangeValue.get()!!
                } else {
                    0
                }
                newHabitsEntity.draneNixRecordTimeStyle = draneNixRecordTimeStyle.get()
                newHabitsEntity.showDescriptionCard = if (java.lang.Boolean.TRUE == showDescriptionCard.get()) 1 else 0
                newHabitsEntity.showWeekHeatmap = if (java.lang.Boolean.TRUE == showWeekHeatmap.get()) 1 else 0
                newHabitsEntity.showMonthHeatmap = if (java.lang.Boolean.TRUE == showMonthHeatmap.get()) 1 else 0
                newHabitsEntity.showYearHeatmap = if (java.lang.Boolean.TRUE == showYearHeatmap.get()) 1 else 0

                // durationText holds minutes and is used only while the duration is enabled. The
                // regex accepts digits only. Values over 1440 are refused; for example, "90" is
                // saved as 5,400,000 ms. A digit string too long for a Long throws in toLong and
                // gets the same message as non-digit text.
                if (durationText.get() != null && durationText.get()!!.length > 0
                        && durationEnabled.get()!!) {
                    val pattern = Pattern.compile("[0-9]{1,}")
                    val matcher = pattern.matcher(durationText.get())

                    if (matcher.matches()) {
                        try {
                            val tempDuration = durationText.get()!!.toLong()
                            if (tempDuration > 24L * 60L) {
                                messageEvent.k(
                                        HabitsApplication.instance.resources.getString(2132018361)
                                )
                                return
                            } else {
                                newHabitsEntity.taskDuration = tempDuration * 60 * 1000
                            }
                        } catch (e: java.lang.Exception) {
                            ToastUtils.postMessage(HabitsApplication.instance, 2132018360, messageEvent)
                            return
                        }
                    } else {
                        ToastUtils.postMessage(HabitsApplication.instance, 2132018360, messageEvent)
                        return
                    }

                } else {
                    newHabitsEntity.taskDuration = 0
                }

                // An edited habit keeps its id, sort positions and last check time. A new habit is
                // placed after the highest main sort number.
                if (editingHabit != null) {
                    newHabitsEntity.habits_id = editingHabit!!.habits_id
                    newHabitsEntity.sort_number = editingHabit!!.sort_number
                    newHabitsEntity.main_sort_number = editingHabit!!.main_sort_number
                    newHabitsEntity.lastCheckTime = editingHabit!!.lastCheckTime
                } else {
                    newHabitsEntity.main_sort_number = HabitsRepository.getMaxMainSortNumber() + 1
                    newHabitsEntity.lastCheckTime = DateUtils.now()
                }

                // end_time is saved as "-1" when the habit is set to run forever, or when the end
                // field is empty or already holds "-1". beginOffsetDays counts the days from now
                // to the begin date.
                val realBeginTime = DateUtils.parseTime(beginTime.get(), timeFormat)
                var endTimePro = -1L
                val directEndTime = endTime.get()
                if (endTimeForever.d() != true && directEndTime != null && !directEndTime.isEmpty() && "-1" != directEndTime) {
                    endTimePro = DateUtils.parseTime(endTime.get(), timeFormat)
                }
                beginOffsetDays = DateUtils.getDaysBetween(System.currentTimeMillis(), realBeginTime)

                newHabitsEntity.begin_time = DateUtils.formatTime(realBeginTime, timeFormat)
                newHabitsEntity.end_time = if (endTimePro < 0) "-1" else DateUtils.formatTime(endTimePro, timeFormat)
                // create_time is set to now for edited habits as well as new ones.
                newHabitsEntity.create_time = DateUtils.getNowString()
                newHabitsEntity.is_common = 0

                newHabitsEntity.type = "Custom"
                // Penalty coins are stored negative, so "2.5" becomes "-2.5" and "3" becomes
                // "-3.0". Text that does not parse is stored as typed.
                newHabitsEntity.coins_str = if (isNegativeReward) {
                    try {
                        (-Math.abs(java.lang.Double.valueOf(coinsStr))).toString()
                    } catch (e: java.lang.Exception) {
                        coinsStr
                    }

                } else {
                    coinsStr
                }
                newHabitsEntity.reduce_coin_per = sureCoinPerSave

                // Mode 2 saves the custom reward, negated for penalty habits (for example "2"
                // becomes "-2.0"). Mode 1 is kept only while extraRewardEnabled is true. Every
                // other case saves mode 0 with reward "0".
                if (java.lang.Boolean.TRUE == extraRewardEnabled.get() && freeOption == 2) {
                    val savedExtraRewardStr = if (isNegativeReward) {
                        try {
                            (-Math.abs(java.lang.Double.valueOf(extraPunchReward.get()))).toString()
                        } catch (e: java.lang.Exception) {
                            extraPunchReward.get()
                        }
                    } else {
                        extraPunchReward.get()
                    }
                    newHabitsEntity.extraRecordMode = 2
                    newHabitsEntity.setUseCustomExtraPunchReward(true)
                    newHabitsEntity.extraPunchReward = savedExtraRewardStr
                } else {
                    newHabitsEntity.extraRecordMode = if (java.lang.Boolean.TRUE == extraRewardEnabled.get() && freeOption == 1) 1 else 0
                    newHabitsEntity.setUseCustomExtraPunchReward(false)
                    newHabitsEntity.extraPunchReward = "0"
                }

                newHabitsEntity.icon_path = iconPath
                newHabitsEntity.icon_theme_color = iconThemeColor
                // Unlimited mode stores 99999. Digit-only text is checked: "0" and more than five
                // digits are refused, which caps the count at 99999. Any other text silently
                // becomes 1.
                if (repeatUnlimited.get()!!) {
                    newHabitsEntity.record_count_in_unit_time = 99999
                } else if (recordCountText.get() != null) {
                    val recordCount = recordCountText.get()
                    if (recordCount != null && recordCount.matches("^\\d+$".toRegex())) {
                        if ("0" == recordCountText.get()) {
                            ToastUtils.postMessage(HabitsApplication.instance, 2132018362, messageEvent)
                            return
                        } else if (recordCountText.get()!!.length > 5) {
                            ToastUtils.postMessage(HabitsApplication.instance, 2132018363, messageEvent)
                            return
                        } else {
                            newHabitsEntity.record_count_in_unit_time = Integer.parseInt(recordCountText.get()!!)
                        }
                    } else {
                        newHabitsEntity.record_count_in_unit_time = 1
                    }

                } else {
                    newHabitsEntity.record_count_in_unit_time = 1
                }

                // Turns the raised mode flag back into its repeat_unit code, checking in the order
                // once, daily, weekly, monthly, yearly, custom and unlimited. Once also forces the
                // record count to 1. If no flag is true, repeat_unit and when_show_in_week are not
                // assigned here.
                if (repeatOnce.get()!!) {
                    newHabitsEntity.repeat_unit = 0
                    newHabitsEntity.record_count_in_unit_time = 1
                    newHabitsEntity.when_show_in_week = buildWeekDaysString()
                } else if (repeatEveryDay.get()!!) {
                    newHabitsEntity.repeat_unit = 1
                    newHabitsEntity.when_show_in_week = buildWeekDaysString()
                } else if (repeatEveryWeek.get()!!) {
                    newHabitsEntity.repeat_unit = 2
                    newHabitsEntity.when_show_in_week = buildWeekDaysString()
                } else if (repeatEveryMonth.get()!!) {
                    newHabitsEntity.repeat_unit = 5
                    newHabitsEntity.when_show_in_week = buildWeekDaysString()
                } else if (repeatEveryYear.get()!!) {
                    newHabitsEntity.repeat_unit = 6
                    newHabitsEntity.when_show_in_week = buildWeekDaysString()
                } else if (repeatCustomDays.get()!!) {
                    // Unlike the record count, custom days must be digit-only text. Non-digits,
                    // "0" and more than five digits are all refused.
                    if (customizeDayText.get() != null && customizeDayText.get()!!.matches("^\\d+$".toRegex())) {
                        if ("0" == customizeDayText.get()) {
                            ToastUtils.postMessage(HabitsApplication.instance, 2132018344, messageEvent)
                            return
                        } else {
                            newHabitsEntity.repeat_unit = 3
                            if (customizeDayText.get()!!.length > 5) {
                                ToastUtils.postMessage(HabitsApplication.instance, 2132018345, messageEvent)
                                return
                            } else {
                                newHabitsEntity.customize_day_unit = Integer.valueOf(customizeDayText.get()!!)
                            }
                            newHabitsEntity.when_show_in_week = buildWeekDaysString()
                        }
                    } else {
                        ToastUtils.postMessage(HabitsApplication.instance, 2132018344, messageEvent)
                        return
                    }
                } else if (repeatUnlimited.get()!!) {
                    newHabitsEntity.repeat_unit = 4
                    newHabitsEntity.when_show_in_week = buildWeekDaysString()
                }
                // The status comes from the edited habit, or 0 for a new one. A one-time habit
                // that already has records is saved with status 1.
                newHabitsEntity.habits_status = if (editingHabit != null) editingHabit!!.habits_status.toInt() else 0

                if (newHabitsEntity.repeat_unit.toInt() == 0) {
                    if (habitWithRecord != null && habitWithRecord.habitsRecordEntityList != null
                            && habitWithRecord.habitsRecordEntityList!!.size > 0) {
                        newHabitsEntity.habits_status = 1
                    }
                }

                var calendarList: ArrayList<CalendarEvent>? = calendarTimesList.d()
                if (calendarList != null && calendarList.size > 0) {
                    for (eachCalendarData in calendarList) {
                        eachCalendarData.content = content.get()

                        // An open end gives -1. Otherwise the end date plus 86,400,000 ms (one
                        // day) is passed to buildWeeklyRule.
                        val currentEndTime = if (!endTimeForever.d()!! && endTime.get() != null && endTime.get() != "-1") {
                            DateUtils.parseTime(endTime.get(), DateUtils.getDateFormat()) + 86400000L
                        } else {
                            -1L
                        }
                        val calendarData = DateUtils.getCalendar()
                        calendarData.timeInMillis = eachCalendarData.beginTime
                        // Each reminder keeps its clock time but takes its date from the habit's
                        // begin date, or from now if that is earlier. getNextShowTime then moves
                        // it according to when_show_in_week, and the event ends one minute later.
                        // For example, a past begin date with an 08:30 reminder starts from today
                        // at 08:30.
                        var currentBeginTime = DateUtils.parseTime(newHabitsEntity.begin_time, DateUtils.getDateFormat())
                        val todayTimeStamp = DateUtils.now()
                        if (currentBeginTime < todayTimeStamp) {
                            currentBeginTime = todayTimeStamp
                        }

                        val dateTimeCalendarData = DateUtils.getCalendar()
                        dateTimeCalendarData.timeInMillis = currentBeginTime
                        dateTimeCalendarData[Calendar.HOUR_OF_DAY] = calendarData.get(Calendar.HOUR_OF_DAY)
                        dateTimeCalendarData[Calendar.MINUTE] = calendarData.get(Calendar.MINUTE)
                        dateTimeCalendarData[Calendar.SECOND] = calendarData.get(Calendar.SECOND)

                        eachCalendarData.beginTime = DateUtils.getNextShowTime(
                                newHabitsEntity.when_show_in_week, dateTimeCalendarData.timeInMillis)
                        eachCalendarData.endTime = eachCalendarData.beginTime + 60000L

                        eachCalendarData.duration = "P157680000S"

                        Log.i("tracecal", "endDate:$currentEndTime")

                        val eachCalendarRule =
                                CalendarUtils.buildWeeklyRule(newHabitsEntity.when_show_in_week, currentEndTime)

                        Log.i("tracecal", "rule:$eachCalendarRule")

                        eachCalendarData.rule = eachCalendarRule
                    }
                } else {
                    // An empty reminder list is handed on as null, so the runnable gets either
                    // null or a non-empty list.
                    calendarList = null
                }

                val willUpdateCalendar = calendarList != null && calendarList.size > 0

                // With reminders, an ERROR provider status stops the save with a message.
                // AVAILABLE and MISSING become the two flags passed to SaveHabitRunnable, and any
                // other status leaves both false.
                val calendarProviderStatus = d_2.r()
                if (willUpdateCalendar && calendarProviderStatus == CalendarProviderStatus.ERROR) {
                    ToastUtils.postMessage(HabitsApplication.instance, 2132018408, messageEvent)
                    return
                }
                val hadPermissionEnter = calendarProviderStatus == CalendarProviderStatus.AVAILABLE
                val standardPermission = calendarProviderStatus == CalendarProviderStatus.MISSING

                if (willUpdateCalendar) {
                    hasCalendarEvents.set(true)
                }

                // An empty coin type falls back to "default". The same value is used for both the
                // coin type and the fine coin type.
                var localCoinTypeUUID = coinTypeUuid.get()
                if (localCoinTypeUUID == null || localCoinTypeUUID.isEmpty()) {
                    localCoinTypeUUID = "default"
                }

                newHabitsEntity.coinTypeUUID = localCoinTypeUUID
                newHabitsEntity.fineCoinTypeUUID = localCoinTypeUUID

                app.analytics.Analytics.logEvent("AddNewHabit")

                // Feature-usage logging sits inside a try block, so a failure here, including the
                // cast to EventLogger, never stops the save. notEveryDay is true unless all seven
                // day digits are present.
                try {
                    val daysString: String = newHabitsEntity.when_show_in_week
                    val notEveryDay = !(daysString.contains("1") && daysString.contains("2")
                            && daysString.contains("3") && daysString.contains("4")
                            && daysString.contains("5") && daysString.contains("6")
                            && daysString.contains("7"))
                    val featureStats = UiUtils.getGoogleHandle().helper.value as EventLogger
                    val repeatUnit = newHabitsEntity.repeat_unit
                    val isOnce = repeatUnit != null && repeatUnit.toInt() == 0
                    val hasTarget = newHabitsEntity.target_num.toInt() > 0
                    val hasDuration = newHabitsEntity.taskDuration > 0L
                    val hasReduceCoins = SharedUtils.parseFloatValue(newHabitsEntity.reduce_coin_per) > 0.0f
                    val habitDescription = newHabitsEntity.description
                    val hasDescription = habitDescription != null && habitDescription.length != 0
                    val randomRange = newHabitsEntity.random_range
                    val hasRandomRange = randomRange == null || randomRange.toInt() != 0
                    val noticeTimes = newHabitsEntity.notice_times
                    featureStats.logFunUsage(isOnce, hasTarget, hasDuration, hasReduceCoins,
                            hasDescription, notEveryDay, hasRandomRange,
                            noticeTimes != null && noticeTimes.length != 0)
                } catch (e: java.lang.Exception) {
                }

                // The entity, the reminder list and the two provider flags go to SaveHabitRunnable
                // together with this view model. The rest of the save continues there.
                BackgroundExecutor.execute(
                        SaveHabitRunnable(
                                this,
                                hadPermissionEnter,
                                willUpdateCalendar,
                                calendarList,
                                newHabitsEntity,
                                standardPermission
                        ))
            }
        }
    }

}
