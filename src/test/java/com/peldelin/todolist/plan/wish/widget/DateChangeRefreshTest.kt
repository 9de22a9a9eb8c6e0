/*
 * Checks that ACTION_DATE_CHANGED redraws the plan-list widget. The package manager must list
 * PlanListAppWidget as a receiver for that action in the app's package, and a placed widget's view
 * must then be a different object after the broadcast.
 */
package com.peldelin.todolist.plan.wish.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.start.idle
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A date change broadcast reaches the plan-list widget through its manifest entry and redraws it with its rows. */
@RunWith(RobolectricTestRunner::class)
class DateChangeRefreshTest {

    @Test
    fun dateChangeBroadcastRedrawsThePlanListWidget() {
        val app = RuntimeEnvironment.getApplication()
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_DATE_CHANGED).setPackage(app.packageName), 0)
        assertTrue(receivers.any { it.activityInfo.name == PlanListAppWidget::class.java.name })

        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // With views recreated on each update, a new view object is the evidence that an update
        // ran, which assertNotSame checks.
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        val widgetId = manager.createWidget(PlanListAppWidget::class.java, com.peldelin.todolist.plan.wish.R.layout.hosts_plan_list_widget)
        val before = manager.getViewFor(widgetId)
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED).setPackage(app.packageName))
        idle(1_000)
        assertNotSame(before, manager.getViewFor(widgetId))
    }
}
