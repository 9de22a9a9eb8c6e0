/*
 * Lets the user log one record for a single habit, chosen by a habit id and optionally a day in
 * the launching intent. onCreate reads the extras, sets the starting record time, binds views and
 * listeners, and then loads the habit off the main thread; the controls stay disabled until the
 * habit arrives. The date and time pickers change recordTime, and each change runs updateDisplay,
 * which refreshes labels, the context note and spoken descriptions and then calls
 * updateViewStates. saveRecord inserts a RecordEntity built from the loaded habit and recordTime,
 * returns the habit id as the result and closes.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import app.util.DateUtils

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase as AppDatabase
import com.peldelin.todolist.plan.wish.data.Record
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.RecordEntity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.base2.BaseActivity

class WidgetHabitRecordActivity : BaseActivity() {
    private var habit: HabitsEntity? = null
    /**
     * -1 means no id was passed; onCreate finishes for any value not above zero.
     */
    private var habitId: Long = -1L
    /**
     * Epoch millis of the record being logged; reset in onCreate, changed by both pickers, and
     * stored as is by saveRecord.
     */
    private var recordTime: Long = System.currentTimeMillis()
    /**
     * Set in loadHabit when a non-blank day extra was passed; it disables both fields and the
     * confirm button.
     */
    private var readOnly = false
    /**
     * True while an insert runs; it disables the controls and swaps the confirm text for the
     * progress bar.
     */
    private var saving = false

    private lateinit var dateField: View
    private lateinit var timeField: View
    private lateinit var dateValue: TextView
    private lateinit var dateRelative: TextView
    private lateinit var timeValue: TextView
    private lateinit var contextNote: View
    private lateinit var contextNoteText: TextView
    private lateinit var contextDot: View
    private lateinit var confirm: FrameLayout
    private lateinit var confirmText: TextView
    private lateinit var confirmProgress: ProgressBar
    private lateinit var readOnlyNotice: TextView

    override fun attachBaseContext(newBase: Context) {
        // Always follow the system night mode here, regardless of the app setting
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        super.attachBaseContext(newBase)
    }

    override fun getView(): View {
        return findViewById(R.id.widget_record_root)
    }

    /**
     * In night mode darkMode is true, so both light-appearance flags become false and the bar
     * icons are drawn light on the dark bars.
     */
    fun applySystemBarStyle(activity: AppCompatActivity) {
        val darkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val controller = WindowInsetsControllerCompat(activity.window, view)
        controller.isAppearanceLightStatusBars = !darkMode
        controller.isAppearanceLightNavigationBars = !darkMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_habit_record)
        d1_2.A0(
            this,
            findViewById(R.id.widget_record_root),
            this,
            false
        )

        habitId = intent.getLongExtra("habit_id", -1L)
        if (habitId <= 0L) {
            finish()
            return
        }

        // Non-lenient parsing rejects out-of-range fields instead of rolling them into the next
        // month, and runCatching turns any failure into null, which falls back to today.
        val requestedDate = intent.getStringExtra("widget_record_date")
        val now = Calendar.getInstance()
        val selectedDate = requestedDate
            ?.let {
                runCatching {
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                        isLenient = false
                    }.parse(it)
                }.getOrNull()
            }
        // Requested day (or today) at the current hour and minute
        recordTime = Calendar.getInstance().apply {
            // Keeps the chosen day but takes the current hour and minute: opened at 14:37, the
            // record time is that day at 14:37:00.000.
            time = selectedDate ?: now.time
            set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, now.get(Calendar.MINUTE))
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // Makes the label row inert and hidden from accessibility services, so only the date and
        // time fields below it react.
        findViewById<View>(R.id.widget_record_label_row).apply {
            isClickable = false
            isFocusable = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        dateField = findViewById(R.id.widget_record_date_field)
        timeField = findViewById(R.id.widget_record_time_field)
        dateValue = findViewById(R.id.widget_record_date_value)
        dateRelative = findViewById(R.id.widget_record_date_relative)
        timeValue = findViewById(R.id.widget_record_time_value)
        contextNote = findViewById(R.id.widget_record_context_note)
        contextNoteText = findViewById(R.id.widget_record_context_text)
        contextDot = findViewById(R.id.widget_record_context_dot)
        confirm = findViewById(R.id.widget_record_confirm)
        confirmText = findViewById(R.id.widget_record_confirm_text)
        confirmProgress = findViewById(R.id.widget_record_confirm_progress)
        readOnlyNotice = findViewById(R.id.widget_record_read_only)

        findViewById<View>(R.id.widget_record_toolbar).setOnClickListener { finish() }
        dateField.setOnClickListener { showDatePicker() }
        timeField.setOnClickListener { showTimePicker() }
        confirm.setOnClickListener { saveRecord() }
        // Back only closes the screen; nothing is saved and no result is set.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // At this point habit is still null, so updateViewStates disables both fields and the
        // confirm button until loadHabit finishes.
        updateDisplay()
        updateViewStates()
        lifecycleScope.launch {
            loadHabit()
        }
    }

    private suspend fun loadHabit() {
        // Only the database read runs on the IO dispatcher; the code after it resumes on the main
        // thread, so touching views is allowed.
        val habit = withContext(Dispatchers.IO) {
            AppDatabase.getInstance().habitsDao().get(habitId)
        }
        // A missing or expired habit ends the screen with a toast before any state is set, so no
        // record can be saved for it.
        if (habit == null || isExpired(habit)) {
            Toast.makeText(this, R.string.widget_habit_record_expired, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        this.habit = habit

        // Read-only is decided after the habit loads; before that the screen is disabled anyway
        // because habit is null.
        readOnly = intent.getStringExtra("widget_record_date")?.isNotBlank() == true
        updateViewStates()
        updateDisplay()

        if (readOnly) {
            val message = Toast.makeText(
                this,
                R.string.widget_habit_record_read_only,
                Toast.LENGTH_LONG
            )
            message.setGravity(Gravity.CENTER, 0, 0)
            message.show()
        }
    }

    // Habits with status 1 or 2, or whose end date lies before today, count as expired
    private fun isExpired(entity: HabitsEntity): Boolean {
        // Status values 1 and 2 are treated as expired no matter what end date is stored.
        return when (entity.habits_status) {
            1, 2 -> true
            else -> {
                val endDate = entity.end_time
                // Null, blank and "-1" all mean the habit has no end date, so it never expires by
                // date.
                if (endDate == null || endDate.isBlank() || endDate == "-1") {
                    return false
                }
                // An unparsable end date becomes Long.MAX_VALUE, so such a habit counts as not
                // expired.
                val endTime = runCatching {
                    DateUtils.parseToMillis(endDate, DateUtils.defaultFormat())
                }.getOrDefault(Long.MAX_VALUE)
                // Whole days are compared, so an end date of today still allows recording and only
                // an end date of yesterday or earlier expires the habit.
                DateUtils.startOfDay(endTime) < DateUtils.startOfDay(System.currentTimeMillis())
            }
        }
    }

    private fun showDatePicker() {
        val cal = Calendar.getInstance().apply { timeInMillis = recordTime }
        val picker = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                cal.set(year, month, dayOfMonth)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                recordTime = cal.timeInMillis
                updateDisplay()
                updateViewStates()
            },
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        )
        // Days after today cannot be picked, but a later time today can still be set with the time
        // picker; updateViewStates blocks confirming that.
        picker.datePicker.maxDate = System.currentTimeMillis()
        picker.show()
    }

    private fun showTimePicker() {
        val cal = Calendar.getInstance().apply { timeInMillis = recordTime }
        // The clock follows the device's 12- or 24-hour setting.
        TimePickerDialog(
            this,
            { _, hourOfDay, minute ->
                cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(Calendar.MINUTE, minute)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                recordTime = cal.timeInMillis
                updateDisplay()
                updateViewStates()
            },
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            android.text.format.DateFormat.is24HourFormat(this)
        ).show()
    }

    private fun updateViewStates() {
        val canEdit = habit != null && !readOnly && !saving
        // Compared with the clock at each call, so a time that was in the future only becomes
        // confirmable when this method runs again.
        val isFuture = recordTime > System.currentTimeMillis()
        val canConfirm = canEdit && !isFuture
        dateField.isEnabled = canEdit
        timeField.isEnabled = canEdit
        confirm.isEnabled = canConfirm
        confirm.isClickable = canConfirm
        confirmText.isEnabled = canConfirm
        confirmText.setText(
            if (isFuture) R.string.widget_habit_record_future else R.string.widget_habit_record_confirm
        )
        // INVISIBLE rather than GONE keeps the text's space, so the button does not change size
        // while the progress bar shows.
        confirmText.visibility = if (saving) View.INVISIBLE else View.VISIBLE
        confirmProgress.visibility = if (saving) View.VISIBLE else View.GONE
        readOnlyNotice.isVisible = readOnly
    }

    private fun updateDisplay() {
        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())
        val dateLabel = dateFormat.format(Date(recordTime))
        // relativeDayOffset gives 0, -1, 1 or null; null hides the chip and leaves only the full
        // date.
        val relativeLabel = when (relativeDayOffset(recordTime)) {
            0 -> getString(R.string.habit_record_today)
            -1 -> getString(R.string.habit_record_yesterday)
            1 -> getString(R.string.habit_record_tomorrow)
            else -> null
        }
        dateValue.text = dateLabel
        dateRelative.text = relativeLabel.orEmpty()
        dateRelative.isVisible = relativeLabel != null
        // Yesterday gets the past colours and tomorrow the future colours; today and the hidden
        // null case share the neutral colours.
        when (relativeDayOffset(recordTime)) {
            -1 -> styleRelativeText(
                dateRelative,
                R.color.text_record_context_past_bg,
                R.color.text_record_context_past_fg
            )

            1 -> styleRelativeText(
                dateRelative,
                R.color.text_record_context_future_bg,
                R.color.text_record_context_future_fg
            )

            else -> styleRelativeText(
                dateRelative,
                R.color.divider,
                R.color.text_350
            )
        }
        timeValue.text = android.text.format.DateFormat.getTimeFormat(this).format(Date(recordTime))
        val spokenDate = if (relativeLabel == null) {
            dateLabel
        } else {
            getString(R.string.widget_habit_settings_date_with_relative, dateLabel, relativeLabel)
        }
        dateField.contentDescription = getString(
            R.string.widget_habit_settings_field_description,
            getString(R.string.habit_record_date),
            spokenDate
        )
        timeField.contentDescription = getString(
            R.string.widget_habit_settings_field_description,
            getString(R.string.habit_record_time),
            timeValue.text
        )
        // The note shows for a time after now or a day before today. Yesterday at any time shows
        // the past note, today one hour ahead shows the future note, and today earlier than now
        // shows no note.
        val selectedDay = DateUtils.startOfDay(recordTime)
        val todayDay = DateUtils.startOfDay(System.currentTimeMillis())
        val isFuture = recordTime > System.currentTimeMillis()
        if (isFuture || selectedDay < todayDay) {
            val bg: Int
            val fg: Int
            if (isFuture) {
                contextNoteText.setText(R.string.habit_record_future)
                bg = R.color.text_record_context_future_bg
                fg = R.color.text_record_context_future_fg
            } else {
                contextNoteText.setText(R.string.habit_record_past)
                bg = R.color.text_record_context_past_bg
                fg = R.color.text_record_context_past_fg
            }
            val backgroundColor = ContextCompat.getColor(this, bg)
            val indicatorColor = ContextCompat.getColor(this, fg)
            ViewCompat.setBackgroundTintList(contextNote, ColorStateList.valueOf(backgroundColor))
            ViewCompat.setBackgroundTintList(contextDot, ColorStateList.valueOf(indicatorColor))
            contextNoteText.setTextColor(indicatorColor)
            contextNote.visibility = View.VISIBLE
        } else {
            contextNote.visibility = View.GONE
        }
        // Callers that also call updateViewStates afterwards make it run twice, which has no
        // further effect.
        updateViewStates()
    }

    private fun saveRecord() {
        // Repeats the updateViewStates checks, so a click that arrives while the button is still
        // enabled cannot save a read-only, duplicate or future record.
        val currentHabit = habit ?: return
        if (readOnly || saving || recordTime > System.currentTimeMillis()) return
        setSaving(true)
        lifecycleScope.launch {
            AppDatabase.getInstance().recordDao().insert(
                RecordEntity(
                    rec_hab_id = currentHabit.habits_id,
                    rec_hab_title = currentHabit.content,
                    rec_hab_icon = currentHabit.icon_path,
                    rec_year = DateUtils.yearOf(recordTime),
                    rec_month = DateUtils.monthOf(recordTime),
                    rec_type = if (recordTime < System.currentTimeMillis()) {
                        Record.RECORD_FORMERLY
                    } else {
                        Record.RECORD_NORMAL
                    },
                    rec_log = "",
                    rec_time = recordTime,
                    rec_units = currentHabit.record_count_in_unit_time
                )
            )
            // Views and the result are handled on the main dispatcher after the insert has
            // finished.
            withContext(Dispatchers.Main) {
                setSaving(false)
                // The caller gets back the same habit id that started the screen.
                setResult(RESULT_OK, Intent().putExtra("habit_id", habitId))
                finish()
            }
        }
    }

    private fun setSaving(value: Boolean) {
        saving = value
        updateViewStates()
    }

    private fun styleRelativeText(label: TextView, chipColor: Int, textColor: Int) {
        ViewCompat.setBackgroundTintList(
            label,
            ColorStateList.valueOf(ContextCompat.getColor(label.context, chipColor))
        )
        label.setTextColor(ContextCompat.getColor(label.context, textColor))
    }

    /**
     * Uses Calendar day arithmetic for yesterday and tomorrow, so month and year boundaries are
     * handled; clones keep today unchanged between the checks.
     */
    private fun relativeDayOffset(time: Long): Int? {
        val today = Calendar.getInstance()
        return when {
            DateUtils.isSameDay(time, today.timeInMillis) -> {
                0
            }

            DateUtils.isSameDay(time, (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis) -> {
                -1
            }

            DateUtils.isSameDay(time, (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis) -> {
                1
            }

            else -> {
                null
            }
        }
    }

}
