/*
 * Drives WeeklyHabitWidgetConfigActivity for a newly created weekly widget while three habits are
 * saved. The flow taps the single empty slot and picks "Run", adds a card and picks "Read", then
 * confirms. The activity must end with RESULT_OK. The widget's rows must then read Run then Read,
 * in pick order, with the empty-state view gone. pick handles the slot-picker dialog that is open
 * by laying out its list and clicking the row whose name text matches.
 */
package com.peldelin.todolist.plan.wish.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import com.peldelin.todolist.plan.wish.start.savedHabit
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A newly placed weekly widget: its configuration picks two habits, confirms, and the widget shows them. */
@RunWith(RobolectricTestRunner::class)
class WeeklyHabitWidgetConfigActivityTest {

    /**
     * Runs every task queued on the main looper, so work posted by clicks and dialog display ends
     * before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the habit named [name] in the slot picker that is open. */
    private fun pick(name: String) {
        idle()
        // getLatestDialog is the picker most recently shown, so pick must follow the click that
        // opens a picker.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.slot_picker_list)
        // The list has no child rows until it is measured and laid out; measure(0, 0) passes
        // UNSPECIFIED specs, and a 1000 by 2000 layout gives the rows room to bind.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }
            .single { (it.getChildAt(1) as TextView).text == name }.performClick()
        idle()
    }

    @Test
    fun aNewWidgetGetsTwoHabitsPickedAndShowsThem() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        manager.setAlwaysRecreateViewsDuringUpdate(true)
        val widgetId = manager.createWidget(WeeklyHabitAppWidget::class.java, R.layout.weekly_habit_widget)
        // Three habits are saved but only two are picked, so the rows must leave out "Sleep
        // early".
        savedHabit("Read", 10)
        savedHabit("Run", 10)
        savedHabit("Sleep early", 10)
        val intent = Intent(app, WeeklyHabitWidgetConfigActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // use destroys the activity at the end of the block; the widget is read only after that.
        Robolectric.buildActivity(WeeklyHabitWidgetConfigActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            idle()
            // No slot is filled: the first, empty slot is listed and opens the picker.
            val selected = activity.findViewById<RecyclerView>(R.id.selected_list)
            assertEquals(1, selected.childCount)
            selected.getChildAt(0).performClick()
            pick("Run")
            // pick runs straight after this tap, so a picker dialog must be open once the card is
            // added.
            activity.findViewById<View>(R.id.add_card_button).performClick()
            pick("Read")
            activity.findViewById<View>(R.id.confirm_button).performClick()
            idle()
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        val rows = manager.getViewFor(widgetId).findViewById<ViewGroup>(R.id.weekly_widget_rows)
        val names = (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.weekly_row_name).text.toString()
        }
        // Order follows the picks: Run filled the first slot and Read the added one.
        assertEquals(listOf("Run", "Read"), names)
        assertEquals(View.GONE, manager.getViewFor(widgetId).findViewById<View>(R.id.weekly_widget_empty).visibility)
    }
}
