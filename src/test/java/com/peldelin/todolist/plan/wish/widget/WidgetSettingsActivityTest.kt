/*
 * Saves one daily habit, checks it in at the current time and builds a PlanListWidgetFactory for
 * widget id 1 whose items include the habit. One tap on each of three switches in
 * WidgetSettingsActivity must store false for show_finishplan and show_habit_icon in
 * AppWidgetConfig and for isWidgetShowGroup in status, and must also clear
 * UiUtils.widgetShowGroup. After onDataSetChanged the factory shows no icons and drops the habit
 * finished today. Each preference read defaults to true, so a key that was never written fails its
 * assertion.
 */
package com.peldelin.todolist.plan.wish.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import app.dratevik.event.CheckInRequest
import app.habits.dao.UiUtils
import app.habititem.support.HabitItemShowEntity
import app.widget.PlanListWidgetFactory
import com.peldelin.todolist.plan.wish.data.entity.HabitRecordCoreHelper
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Locale

/** Plan-list widget settings: a tap on "show finished", "show icon" and "show group" is stored and the widget's list follows. */
@RunWith(RobolectricTestRunner::class)
class WidgetSettingsActivityTest {
    @Test
    fun switchesAreStoredAndTheListFollows() {
        val app = RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.coins = 10
        habit.coins_str = "10"
        habit.random_range = 0
        habit.repeat_unit = 1
        habit.record_count_in_unit_time = 1
        // begin_time uses the yyyy-MM-dd form of the current day, so the habit begins today.
        habit.begin_time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)
        habit.end_time = "-1"
        habit.when_show_in_week = "1234567"
        val dao = HabitsDataBase.getInstance().habitsDao()
        dao.insertHabit(habit)
        // Read back so the check-in gets the id the database assigned; single fails if any other
        // habit is stored.
        val saved = dao.getAllHabits().single()!!
        // A normal check-in at the current time makes the habit finished today, and the factory's
        // first items still include it.
        HabitRecordCoreHelper.resolveCheckIn(CheckInRequest(habit = saved, recordTime = now, source = HabitRecordCoreHelper.Source.NORMAL_CHECK_IN))
        // The factory is built directly with widget id 1 in its intent, without a widget host.
        val factory = PlanListWidgetFactory(app, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1))
        factory.onCreate()
        assertTrue(factory.items.any { it is HabitItemShowEntity })
        Robolectric.buildActivity(WidgetSettingsActivity::class.java).setup().use { controller ->
            controller.get().findViewById<View>(R.id.set_show_finishplan).performClick()
            controller.get().findViewById<View>(R.id.set_show_habit_icon).performClick()
            controller.get().findViewById<View>(R.id.set_show_group_info).performClick()
        }
        val prefs = app.getSharedPreferences("AppWidgetConfig", Context.MODE_PRIVATE)
        assertEquals(false, prefs.getBoolean("show_finishplan", true))
        assertEquals(false, prefs.getBoolean("show_habit_icon", true))
        assertEquals(false, app.getSharedPreferences("status", Context.MODE_PRIVATE).getBoolean("isWidgetShowGroup", true))
        assertFalse(UiUtils.widgetShowGroup)
        // The factory was built before the taps; items and showIcon are checked only after
        // onDataSetChanged has run with the new settings.
        factory.onDataSetChanged()
        assertFalse(factory.showIcon)
        // The habit done today leaves the list.
        assertFalse(factory.items.any { it is HabitItemShowEntity })
    }
}
