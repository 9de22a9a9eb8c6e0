/*
 * Shows the progress of a habit punch started from a widget as widget messages. On a successful
 * state change it records the punch time, schedules a widget refresh and starts DraneNixLauncher
 * for the habit. The result and error callbacks do nothing.
 */
package app.widget

import android.content.Context
import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskCallback
import app.refresh.DelayedRefresh
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.appwidget.HabitWidgetActionReceiver
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.dranenix.DraneNixLauncher

class PunchCallback(
    val receiver: HabitWidgetActionReceiver,
    val context: Context,
    val widgetId: Int,
    val habitId: Long,
    val habit: HabitsEntity
) : TaskCallback {

    override fun onStart() {
        HabitWidgetActionReceiver.showWidgetMessage(widgetId, context, context.getString(2132018473))
    }

    override fun onProgress(progress: Int) {
        val msg = String.format(context.resources.getString(2132018357), progress)
        HabitWidgetActionReceiver.showWidgetMessage(widgetId, context, msg)
    }

    override fun onResult(result: CheckInSuccess) {

    }

    override fun onComplete() {
        HabitWidgetActionReceiver.showWidgetMessage(widgetId, context, context.getString(2132018475))
    }

    override fun onError(e: Throwable?) {

    }

    override fun onStateChanged(state: Int, isSuccess: Boolean) {
        if (isSuccess) {
            // The time is stored under "widgetId:habitId" in the same preferences
            // PlanListWidgetFactory reads, and a render within 1000 ms of it shows the finished
            // layout. 0 is AppWidgetManager.INVALID_APPWIDGET_ID. Writing before posting the
            // refresh lets the refreshed rows see the value.
            if (widgetId != 0 && habitId > 0L) {
                context.applicationContext.getSharedPreferences("plan_list_widget_punch_feedback", Context.MODE_PRIVATE)
                    .edit()
                    .putLong("$widgetId:$habitId", System.currentTimeMillis())
                    .apply()
            }
            d1_2.G(context, widgetId, true)
            // Delayed by 1000 ms, the same length as the window in which the factory shows the
            // finished layout.
            receiver.mainHandler.postDelayed(
                DelayedRefresh(widgetId, 4, context),
                1000L
            )
            DraneNixLauncher.start(context, habitId, recordTime = -999L, moodType = state, recordWay = habit.draneNixRecordTimeStyle.toInt(), recordNum = habit.record_count_in_unit_time.toInt())
        }
    }

}
