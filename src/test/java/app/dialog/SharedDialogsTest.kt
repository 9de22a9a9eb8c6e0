/*
 * Robolectric tests open real screens to reach each shared dialog, then check both the dialog's
 * views and what a choice leaves behind: timer state, database rows, the "status" preferences or
 * the next started activity. Dialog views are looked up on the activity's window decor view
 * through shown(), and idle or idleUntil lets posted work run between a click and the next check.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypeConvertActivity
import com.peldelin.todolist.plan.wish.feature.coin.CoinTypePickerActivity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity
import com.peldelin.todolist.plan.wish.ui.activity.style.group.GroupStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import timetask.TaskTimer

/** The shared dialogs of DialogHelper, each reached as the app offers it. */
@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {
    /**
     * The Robolectric application, used to build intents, read strings and open preferences.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /**
     * The preferences file the settings screens write their choices to.
     */
    private fun status() = app.getSharedPreferences("status", Context.MODE_PRIVATE)

    /**
     * Returns null when no view has that id, which the timer test uses to check that the dialog
     * closed.
     */
    private fun Activity.shown(id: Int): View? = window.decorView.findViewById(id)

    @Before
    fun allowExactAlarms() {
        // Runs before each test, so the alarm shadow reports exact alarms as allowed for any
        // screen that schedules them.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /** Confirm dialog: stopping a running timer asks first; cancel goes on, OK stops it and no record is written. */
    @Test
    fun timerStopConfirmShowsItsQuestionAndOkStopsWithoutRecord() {
        // A habit with id 7 and a duration of 60 000 ms; the end time "-1" is passed as given.
        val habit = HabitsEntity().apply {
            setHabits_id(7); setContent("Read"); setBegin_time("2020-01-01"); setEnd_time("-1")
            setCoins(10); setTaskDuration(60_000)
        }
        // The habit goes into the intent under TASK_ENTITY, the same object later handed to
        // TaskTimer to read its state.
        val intent = Intent(app, TimeTaskActivity::class.java).putExtra("TASK_ENTITY", habit)
        val screen = Robolectric.buildActivity(TimeTaskActivity::class.java, intent).setup().get()
        idle(100)
        val buttons = screen.findViewById<LinearLayout>(R.id.time_task_buttons)
        // The second button starts the timer, after which TaskTimer reports TASKING for the habit.
        buttons.getChildAt(1).performClick()
        idle(100)
        assertEquals(TaskStatus.TASKING, TaskTimer.getTimeTaskState(habit).status)

        // Cancel keeps the timer running.
        buttons.getChildAt(0).performClick()
        idle(100)
        // The cancel view is found by id on the window and tapped.
        screen.shown(R.id.mood_note_action_cancel)!!.performClick()
        idle(100)
        assertEquals(TaskStatus.TASKING, TaskTimer.getTimeTaskState(habit).status)

        // The first button asks again; message and OK texts are compared with strings fetched by
        // resource id.
        buttons.getChildAt(0).performClick()
        idle(100)
        assertEquals(app.getString(2132018262), screen.shown(R.id.shared_dialog_message)!!.let { (it as TextView).text.toString() })
        assertEquals(app.getString(2132017493), (screen.shown(R.id.mood_note_action_delete) as TextView).text.toString())
        // OK closes the dialog, since its message view is gone afterwards, and the timer is no
        // longer TASKING.
        screen.shown(R.id.mood_note_action_delete)!!.performClick()
        idle(100)
        assertTrue(screen.shown(R.id.shared_dialog_message) == null)
        assertTrue(TaskTimer.getTimeTaskState(habit).status != TaskStatus.TASKING)
        // Stopping through the confirm dialog writes no record: COUNT(*) stays 0 in both
        // HabitsRecord and time_record.
        val db = HabitsDataBase.getInstance().openHelper.readableDatabase
        for (table in listOf("HabitsRecord", "time_record")) {
            assertEquals(0, db.query("SELECT COUNT(*) FROM $table").use { it.moveToFirst(); it.getInt(0) })
        }
    }

    /** Two-option dialog: a coin type that a habit uses offers the conversion screen instead of deleting. */
    @Test
    fun coinTypeInUseLeadsToTheConversionScreen() {
        // A coin type with uuid "stars" is inserted and a habit points at it, so the type is in
        // use.
        val db = HabitsDataBase.getInstance()
        db.coinTypeDao().insert(CoinTypeEntity(null, "Stars", "ic_coin_type02", "stars", CoinTypeEntity.USER_COIN_TYPE, 1L, 5))
        db.habitsDao().insertHabit(HabitsEntity().apply {
            setContent("Run"); setBegin_time("2020-01-01"); setEnd_time("-1"); setCoinTypeUUID("stars")
        })
        val intent = Intent(app, CoinTypePickerActivity::class.java).putExtra("extra_current_coin_uuid", "stars")
        val picker = Robolectric.buildActivity(CoinTypePickerActivity::class.java, intent).setup().get()
        // Waits until the picker has loaded and selected the type passed in the intent.
        idleUntil { picker.selectedCoin?.uuid == "stars" }
        picker.findViewById<View>(R.id.btn_edit_coin).performClick()
        idle(100)
        // Confirming on the in-use type brings up the two-option dialog rather than deleting.
        picker.shown(R.id.btn_coin_type_confirm)!!.performClick()
        idleUntil { picker.shown(R.id.dialog_option_first) != null }
        // The header message names the habit that uses the type.
        assertTrue((picker.shown(R.id.dialog_header_message) as TextView).text.contains("Run"))
        picker.shown(R.id.dialog_option_first)!!.performClick()
        // The first option starts CoinTypeConvertActivity with the same uuid extra, and exactly
        // one "stars" row still exists.
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(CoinTypeConvertActivity::class.java.name, started.component!!.className)
        assertEquals("stars", started.getStringExtra("extra_current_coin_uuid"))
        assertEquals(1, db.coinTypeDao().getAllCoinTypes().count { it?.uuid == "stars" })
    }

    /**
     * Taps one row of the latest dialog's option list and checks the sheet was showing before the
     * tap and closed after.
     */
    private fun pickRow(row: Int) {
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val rows = sheet.findViewById<ViewGroup>(R.id.option_sheet_items)
        rows.getChildAt(row).performClick()
        idle(100)
        assertFalse(sheet.isShowing)
    }

    /** Option sheets: card text size and first day of week store the picked row and show it. */
    @Test
    fun settingsPickersStoreTheirChoice() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val settings = controller.get()
            settings.findViewById<View>(R.id.rl_check_update).performClick()
            // Row 1 of the first sheet stores 1 under habit_wish_card_font_size; the label text is
            // kept for a non-empty check at the end.
            pickRow(1)
            assertEquals(1, status().getInt("habit_wish_card_font_size", 0))
            val large = settings.findViewById<TextView>(R.id.tv_language).text.toString()

            settings.findViewById<View>(R.id.rl_set_first_day_of_week).performClick()
            pickRow(1)
            // Row 1 of the first-day sheet stores the string "2", sets the label and leaves
            // HabitsApplication.dataVersion equal to Calendar.TUESDAY.
            assertEquals("2", status().getString("FirstDayOfWeek", null))
            assertEquals(settings.getString(R.string.long_text_163), settings.findViewById<TextView>(R.id.tv_start_of_week).text.toString())
            assertEquals(java.util.Calendar.TUESDAY, HabitsApplication.dataVersion)
            // The chart screens' weeks start on the chosen day.
            val weekStart = java.util.Calendar.getInstance().apply { time = util.DateUtils.getWeekFirstDay(System.currentTimeMillis()) }
            assertEquals(java.util.Calendar.TUESDAY, weekStart[java.util.Calendar.DAY_OF_WEEK])
            assertTrue(large.isNotEmpty())
        }
    }

    /** The settings row "Show all groups in one row" flips and stores its switch like a tap on it. */
    @Test
    fun showAllGroupsRowDoesWhatItsSwitchDoes() {
        // Local helper returning the switch the row controls, found by id pomodoro_mode.
        fun SettingsActivity.switch() = findViewById<com.lp.common.uimodule.switcher.SwitchButton>(R.id.pomodoro_mode)
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val settings = controller.get()
            // The switch starts checked; a tap on the row, not the switch, clears it and stores
            // false under showAllHorizontalGroup.
            assertTrue(settings.switch().isChecked)
            settings.findViewById<View>(R.id.rl_pomodoro_set).performClick()
            assertFalse(settings.switch().isChecked)
            assertFalse(status().getBoolean("showAllHorizontalGroup", true))
        }
        // A fresh activity reads the stored value, so its switch comes up unchecked.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            assertFalse(controller.get().switch().isChecked)
        }
    }

    /** Group style: the confirmed choice is the one the screen reopens with and the list reads. */
    @Test
    fun groupStyleReopensWithTheNewChoice() {
        Robolectric.buildActivity(SettingsActivity::class.java).setup().use { controller ->
            val settings = controller.get()
            settings.findViewById<View>(R.id.rl_set_text_size).performClick()
            // The row starts GroupStyleActivity; the test builds that screen from the exact intent
            // the settings screen started.
            val started = shadowOf(settings).nextStartedActivity
            Robolectric.buildActivity(GroupStyleActivity::class.java, started).setup().use { style ->
                val screen = style.get()
                val horizontal = screen.isGroupH
                // The card opposite the current style is tapped, so the test flips the choice from
                // either starting state.
                screen.findViewById<View>(if (horizontal) R.id.cardGroupVertical else R.id.cardGroupHorizontal).performClick()
                screen.findViewById<View>(R.id.tvConfirm).performClick()
                // Confirm finishes the screen.
                assertTrue(screen.isFinishing)
                // A new instance and the isGroupH preference both hold the flipped value.
                Robolectric.buildActivity(GroupStyleActivity::class.java).setup().use { again ->
                    assertEquals(!horizontal, again.get().isGroupH)
                }
                assertEquals(!horizontal, status().getBoolean("isGroupH", horizontal))
            }
        }
    }
}
