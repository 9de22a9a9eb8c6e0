package widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import app.habits.HabitsRepository
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.appwidget.WeeklyHabitAppWidget
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.WidgetHabitRecordActivity
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Builds the weekly habit widget: a header with the days of this week and, per configured habit,
 * a row of seven cells filled on the days it was checked in. A cell opens
 * WidgetHabitRecordActivity for that habit (a past day read-only, by its date); the header opens
 * the configuration screen.
 */
object WidgetUiFactory {

    /** Cell colour of a checked-in day per colour theme (classic, sunset, earth). */
    private val themeColors = intArrayOf(0xFF4A90E2.toInt(), 0xFFF28C38.toInt(), 0xFF7A9A4A.toInt())
    private const val EMPTY_CELL = 0xFFE5E5EA.toInt()

    /** Rows that fit the widget's reported height: (height - 51) / 43 dp, held to 3..[count] (at most 15). */
    @JvmStatic
    fun rowsFor(minHeight: Int, count: Int): Int {
        val rows = (minHeight.coerceAtLeast(1) - 51) / 43
        return rows.coerceIn(3, count.coerceIn(3, 15))
    }

    @JvmStatic
    fun updateWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.weekly_habit_widget)
        val config = WidgetConfigStore.load(context, appWidgetId)
        val configure = Intent(context, WeeklyHabitWidgetConfigActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        views.setOnClickPendingIntent(R.id.weekly_widget_header, PendingIntent.getActivity(
            context, appWidgetId, configure, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val week = DateUtils.newCalendar().apply {
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
            if (timeInMillis > System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, -7)
        }
        val dayFormat = SimpleDateFormat("EEEEE", Locale.getDefault())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val todayStart = DateUtils.startOfDay(System.currentTimeMillis())
        val dayStarts = LongArray(7) { i ->
            (week.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, i) }
                .let { DateUtils.startOfDay(it.timeInMillis) }
        }
        for (i in 0 until 7) {
            views.setTextViewText(WeeklyHabitAppWidget.dayTextIds[i], dayFormat.format(dayStarts[i]))
            views.setTextColor(WeeklyHabitAppWidget.dayTextIds[i],
                if (dayStarts[i] == todayStart) Color.parseColor("#1C1C1E") else Color.parseColor("#8E8E93"))
        }

        views.removeAllViews(R.id.weekly_widget_rows)
        val dao = HabitsDataBase.getInstance().habitsDao()
        val habits: List<HabitsEntity> = config?.slots.orEmpty().mapNotNull { dao.get(it) }
        views.setViewVisibility(R.id.weekly_widget_empty, if (habits.isEmpty()) View.VISIBLE else View.GONE)
        if (habits.isNotEmpty()) {
            val minHeight = manager.getAppWidgetOptions(appWidgetId)
                ?.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 180) ?: 180
            val shown = habits.take(rowsFor(minHeight, habits.size))
            val records = HabitsRepository.getRecordsByHabitIds(shown.map { it.habits_id }.toLongArray())
            val color = themeColors[(config?.colorTheme ?: 0).coerceIn(0, 2)]
            shown.forEachIndexed { row, habit ->
                val rowViews = RemoteViews(context.packageName, R.layout.weekly_habit_widget_row)
                rowViews.setTextViewText(R.id.weekly_row_name, habit.content)
                val days = records.filter { it.habits_id == habit.habits_id }
                    .map { DateUtils.startOfDay(it.recordTimeLong) }.toSet()
                for (i in 0 until 7) {
                    val cell = WeeklyHabitAppWidget.dayCellIds[i]
                    rowViews.setInt(cell, "setBackgroundColor", if (dayStarts[i] in days) color else EMPTY_CELL)
                    if (dayStarts[i] <= todayStart) {
                        val open = Intent(context, WidgetHabitRecordActivity::class.java)
                            .putExtra("habit_id", habit.habits_id)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        if (dayStarts[i] != todayStart) {
                            open.putExtra("widget_record_date", dateFormat.format(dayStarts[i]))
                        }
                        rowViews.setOnClickPendingIntent(cell, PendingIntent.getActivity(
                            context, appWidgetId * 1000 + row * 7 + i, open,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                    }
                }
                views.addView(R.id.weekly_widget_rows, rowViews)
            }
        }
        manager.updateAppWidget(appWidgetId, views)
    }

    /** Redraws [appWidgetId] after its configuration changed and (re)schedules the daily refresh. */
    @JvmStatic
    fun notifyWidgetUpdated(context: Context, appWidgetId: Int) {
        updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId)
        scheduler.WidgetRefresher.scheduleFromAppContext(context.applicationContext)
    }
}
