package scheduler

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import java.util.Calendar

/**
 * The weekly habit widget's daily refresh: while any of them is placed, an alarm at 00:01 sends
 * the provider its AUTO_REFRESH action (which schedules the next one); with none placed the alarm
 * is cancelled.
 */
object WidgetRefresher {
    private const val ACTION_AUTO_REFRESH = "com.peldelin.todolist.plan.wish.appwidget.action.AUTO_REFRESH"
    private const val REQUEST_CODE = 7301

    @JvmStatic
    fun scheduleFromAppContext(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = Intent(context, WeeklyHabitAppWidget::class.java).setAction(ACTION_AUTO_REFRESH)
        val pending = PendingIntent.getBroadcast(
            context, REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val ids = AppWidgetManager.getInstance(context)
            ?.getAppWidgetIds(ComponentName(context, WeeklyHabitAppWidget::class.java))
        if (ids == null || ids.isEmpty()) {
            alarmManager.cancel(pending)
            return
        }
        val next = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 1)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        alarmManager.set(AlarmManager.RTC, next.timeInMillis, pending)
    }
}
