/*
 * Opens WidgetCenterActivity with one weekly and one plan-list widget already placed, switches to
 * plan-list mode and checks the card description. It then pins a widget and reads the active count
 * text. Next it opens WidgetInstancesActivity from the intent that the count card starts. The
 * count text must equal the widget_count plural for the listed number of items, and that number
 * must be 3: the two placed widgets plus the pinned one.
 */
package com.peldelin.todolist.plan.wish.widget

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.PlanListAppWidget
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import com.peldelin.todolist.plan.wish.start.idle
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetCenterActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetInstancesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Widget center: the card describes the selected widget; after a pin the count matches the placed list. */
@RunWith(RobolectricTestRunner::class)
class WidgetCenterActivityTest {

    @Test
    fun pinnedPlanListWidgetIsCountedAsListedAndDescribed() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // Makes the manager report pin support, so the pin button takes the pin path; the expected
        // total of 3 relies on that pin adding a widget.
        manager.setRequestPinAppWidgetSupported(true)
        // One widget of each kind is on the home screen already.
        manager.createWidget(WeeklyHabitAppWidget::class.java, R.layout.weekly_habit_widget)
        manager.createWidget(PlanListAppWidget::class.java, R.layout.hosts_plan_list_widget)
        Robolectric.buildActivity(WidgetCenterActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.plan_list_mode_button).performClick()
            assertEquals(app.getString(R.string.center_card_plan_list_description),
                activity.findViewById<TextView>(R.id.card_description).text.toString())
            activity.findViewById<View>(R.id.preview_pin_button).performClick()
            idle(2_000)
            val count = activity.findViewById<TextView>(R.id.active_widgets_count).text.toString()
            activity.findViewById<View>(R.id.active_widgets_card).performClick()
            // Robolectric records started activities without launching them, so the intent is
            // taken from nextStartedActivity and built into an activity to read its list.
            val instances = Robolectric.buildActivity(WidgetInstancesActivity::class.java,
                shadowOf(activity).nextStartedActivity).setup().get()
            val listed = instances.findViewById<RecyclerView>(R.id.widget_instances_recycler_view).adapter!!.itemCount
            // listed is both the plural quantity and the format argument; with 3, the plural form
            // for 3 is filled with "3".
            assertEquals(app.resources.getQuantityString(R.plurals.widget_count, listed, listed), count)
            assertEquals(3, listed)
        }
    }
}
