/*
 * Checks the day rollover on the main screen with a plan-list widget placed. The test waits for
 * HabitsWidgetCache to publish a habit list, then moves DateChangeWatcher.lastCheckDate back one
 * day and sends ACTION_TIME_TICK. It expects a new list object and a new widget view. It also
 * expects lastCheckDate to be moved to today's start and lock.d() to equal today's date as a
 * yyyyMMdd number.
 */
package com.peldelin.todolist.plan.wish.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import app.habits2.HabitsWidgetCache
import app.timechange.DateChangeWatcher
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.start.idleUntil
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date rollover seen by the main screen's minute tick assembles the habit list again and redraws the widgets. */
@RunWith(RobolectricTestRunner::class)
class DayRolloverTest {
    @Test
    fun rolloverRefreshesTheHabitListAndTheWidgets() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        val widgetId = manager.createWidget(PlanListAppWidget::class.java, R.layout.hosts_plan_list_widget)
        // use closes the controller, and with it the activity, when the block exits, including
        // when an assertion fails.
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            idleUntil { HabitsWidgetCache.habitsLiveData.value != null }
            val list = HabitsWidgetCache.habitsLiveData.value
            assertNotNull(list)
            val widget = manager.getViewFor(widgetId)
            // The last check was yesterday: the next minute tick finds a new day.
            DateChangeWatcher.lastCheckDate = DateUtils.todayStart() - 86_400_000L
            app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
            // The comparison is by identity: an equal list rebuilt into a new object passes, but
            // the same object does not.
            idleUntil { HabitsWidgetCache.habitsLiveData.value !== list }
            assertNotSame(list, HabitsWidgetCache.habitsLiveData.value)
            assertNotSame(widget, manager.getViewFor(widgetId))
            assertEquals(DateUtils.todayStart(), DateChangeWatcher.lastCheckDate)
            // The observers get today's yyyyMMdd token.
            assertEquals(SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()).toLong(), DateChangeWatcher.lock.d())
        }
    }
}
